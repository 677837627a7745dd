/*
 * Subclass of LogUseCase that adds nothing; only its default constructor, which leaves the
 * executor unset, is available.
 */
package com.melvenex.canteen.log;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
@Deprecated
public class Loggers extends LogUseCase{
}
