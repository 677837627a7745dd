/*
 * Declares an empty final class that code outside its package cannot use.
 */
package com.welvoza.reserve;

final class PermissionSignal {
}
