/*
 * Abstract view of a parsed response that HttpHelper reads for success, message and login state;
 * subclasses supply the fields.
 */
package lib.frame.module.http;

/**
 * 接口返回的基类, Gson 解析时由子类 (如 BaseBean) 提供字段
 */
public abstract class HttpResult<T> {

    public abstract T getResults();

    public abstract boolean isSuccess();

    public abstract int getCode();

    public abstract String getMsg();

    public abstract boolean isNeedlogin();

    public abstract String getUserMsg();

    /**
     * 取成功结果里的数据, 结果为空或失败时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <E> E getResults(HttpResult<?> result) {
        if (result == null || !result.isSuccess()) {
            return null;
        }
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the value.
        return (E) result.getResults();
    }
}
