package com.melvenex.canteen.http_use_case.use_case;

/**
 * 网关响应Value Object
 * <p>
 * 有效实例创建方式：
 * createSucResp(T data)
 * createErrResp(int httpCode, String httpErrMsg)
 * createBuilder()
 *
 * @param <T> 网关成功响应携带的Data类型
 */
public class GatewayResponse<T> {

    //-------------------------------------Static Nested Static Class---------------------------------------------------

    /**
     * {@link GatewayResponse} 的 Builder
     *
     * @param <T> 目标创建的{@link GatewayResponse}携带的Data类型
     */
    public static class Builder<T> {
        private int httpCode;
        private String httpErrMsg;
        private T data;

        /**
         * Private, so a builder can only be obtained through createBuilder or the two factory
         * methods.
         */
        private Builder() {
        }

        public Builder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public Builder<T> setCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder<T> setErrMsg(String httpErrMsg) {
            this.httpErrMsg = httpErrMsg;
            return this;
        }

        public GatewayResponse<T> build() {
            return new GatewayResponse<>(this.data, this.httpCode, this.httpErrMsg);
        }
    }

    //-------------------------------------Fields-----------------------------------------------------------------------
    public T data;
    public int httpCode;
    public String httpErrMsg;


    //-------------------------------------Constructors-----------------------------------------------------------------

    protected GatewayResponse(T data, int httpCode, String httpErrMsg) {
        this.data = data;
        this.httpCode = httpCode;
        this.httpErrMsg = httpErrMsg;
    }

    //-------------------------------------Public & Protected Methods-------------------------------------------------------

    public boolean isSucceed() {
        // Only exactly 200 counts as success. Data set through the builder is kept even when the
        // code is not 200.
        return (httpCode == 200);
    }


    //-------------------------------------Static Methods---------------------------------------------------------------

    /**
     * 成功响应的创建 - 用于用例调用Gateway接口后包装过程
     *
     * @param data 成功后后携带的数据
     * @param <T>  数据类型
     * @return 成功响应
     */
    public static <T> GatewayResponse<T> createSucResp(T data) {
        return new Builder<T>().setCode(200).setData(data).build();
    }

    /**
     * 失败响应的创建 - 用于用例调用Gateway接口后的包装过程
     *
     * @param httpCode   失败后携带的错误码（任何非 200 的Code）
     * @param httpErrMsg 错误码对应的错误信息
     * @param <T>        数据类型
     * @return 失败响应
     */
    public static <T> GatewayResponse<T> createErrResp(int httpCode, String httpErrMsg) {
        // data stays null. Passing 200 here gives a response that isSucceed treats as success with
        // null data.
        return new Builder<T>().setCode(httpCode).setErrMsg(httpErrMsg).build();
    }

    /**
     * The builder's httpCode defaults to 0. For example, createBuilder().setData(x).build() has
     * httpCode 0, so isSucceed is false and BaseHttpUseCase routes it to failed.
     */
    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }
}
