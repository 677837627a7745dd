package com.melvenex.canteen.http_use_case.use_case;

/**
 * 用例规范 - 统一规范了返回值类型为两个类型，一个用于输出给InputPort，一个用于回显给OutputPort
 *
 * @param <T> 输出给InputPort的类型
 * @param <K> 回显给OutputPort的类型
 */
@Deprecated
public abstract class AbsStandardUseCase<T, K> extends BaseHttpUseCase<T, K> {
}
