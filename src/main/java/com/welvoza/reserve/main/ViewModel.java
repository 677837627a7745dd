/*
 * An empty abstract base that view models such as EmptyLayoutViewModel extend.
 */
package com.welvoza.reserve.main;

public abstract class ViewModel {
}
