/*
 * Runs every request through a fixed pipeline of pre-handling, encoding, sending, decoding and
 * post-handling, and subclasses supply only the protocol steps encode, doRequest and decode.
 * Asynchronous calls wrap the request in a Task whose invoker is the inner ClientTaskInvoker and
 * hand it to a TaskExecutor built from the config's relationship judge. Synchronous calls reuse
 * that same asynchronous path: a SyncCallBack submits the request with itself as the callback,
 * calls sync() on the returned controller, and then returns whatever handleSuccess or handleFailed
 * stored. The marshaller is read once from the config at construction and is shared by encode and
 * decode.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;
import com.alibaba.wsf.client.android.task.ITaskInvoker;
import com.alibaba.wsf.client.android.task.Task;
import com.alibaba.wsf.client.android.task.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * SDK最核心的客户端，将请求的发送进行封装。
 * <p/>
 * 
 * 客户端的请求发送将经过一系列的预先处理 -->编码 -->协议处理-->发送到远端-->解码-->处理结果 -->请求后续处理-->返回调用者。
 * <p/>
 * 在具体实现上进行了封装，只需要实现对应流程的方法即可，而维持了整体流程步骤固定。
 * 
 *
 * @param <RQ> 业务请求对象。对于具体的实现，業務請求会偏向于協議處理的請求對象。
 * @param <RS> 業務響應對象。對於具體的實現，業務響應會偏向于協議處理的响应對象。
 */
public abstract class AbstractAliServiceClient<RQ, RS> implements IAliServiceClient {
    private static Logger logger = LoggerFactory.getInstance(AbstractAliServiceClient.class);

    protected IAliServiceClientConfig config;

    private TaskExecutor                    taskExecutor;
    /**
     * Copied from the config once in the constructor, so replacing the config's marshaller later
     * does not change what this client uses.
     */
    protected IMarshaller                   marshaller;
    /**
     * One invoker is shared by every task of this client; it holds no fields of its own and only
     * calls back into the outer client's pipeline methods.
     */
    private ClientTaskInvoker               clientTaskInvoker = new ClientTaskInvoker();

    /**
     * The config must not be null, because its marshaller and relationship judge are read right
     * away.
     */
    public AbstractAliServiceClient(IAliServiceClientConfig config) {
        this.config = config;
        this.marshaller = config.getMarshaller();
        this.taskExecutor = new TaskExecutor(config.getRelationshipJudge());
    }


    public final <R> IControler asyncRequest(IRequest request, ICallBack<R> callBack) {
        // A null callback is replaced by ICallBack.LAZY_CALL_BACK, so the task always has a
        // callback to report to; the control tag and the controllable flag come from the request
        // itself.
        Task task = new Task(request, this.clientTaskInvoker, callBack == null ? ICallBack.LAZY_CALL_BACK : callBack,
            request.getControleTag(), request.isControleable());

        return this.taskExecutor.execute(task);
    }

    public final <R> R syncRequest(IRequest request, Class<R> resultClass) {
        // SyncCallBack's result is either the decoded R or the Throwable passed to handleFailed.
        FutureTask<Object> futureTask = new FutureTask<Object>(new SyncCallBack<R>(request, resultClass));
        // run() executes SyncCallBack.call() on the calling thread, so get() below finds the task
        // already finished.
        futureTask.run();

        Object result = null;
        try {
            // Any exception thrown inside call() surfaces here wrapped by FutureTask, and is
            // logged and rethrown as RequestHandleExecption.
            result = futureTask.get();
        } catch (Exception e) {
            logger.error("send request failed!requst is " + request, e);
            throw new RequestHandleExecption(e);
        }

        // A failure reported through handleFailed arrives as an ordinary return value rather than
        // an exception, so it has to be detected here and rethrown.
        if (result instanceof Throwable) {
            throw new RequestHandleExecption((Throwable) result);
        }

        // The cast is unchecked, so a result of the wrong type fails only where the caller uses it
        // as R.
        return (R) result;
    }

    /**
     * 预处理，可在具体实现类对请求进行校验和修改。校验失败可抛出运行时异常
     * 
     * @param request 原始请求对象
     * @return 处理了请求对象
     */
    protected IRequest preHandle(IRequest request) {
        // Default passes the request through unchanged; an override may return a modified request,
        // and that request is the one encoded and logged.
        return request;
    }

    /**
     * 后续处理，可在具体实现类对請求結果相应的處理。
     * <p/>
     * 例如缓存更新
     * 
     * @param result 解码后的结果
     * @return 处理后的相應內容
     */
    protected <R> R postHandle(R result) {
        // Default returns the decoded result unchanged.
        return result;
    }

    /**
     * 将请求对象编码成为协议请求对象。
     * 
     * @param request 待发送的业务请求
     * @param marshaller 请求要求的序列器
     * @return 协议处理的请求对象
     */
    protected abstract RQ encode(IRequest request, IMarshaller marshaller);

    /**
     * 将协议请求对象进行发送。
     * 
     * @param encodedRequest 待发送的已编码的对象
     * @return 协议处理的响应对象
     */
    protected abstract RS doRequest(RQ encodedRequest);

    /**
     * 对请求的对象进行解码。解码成为業務對象。
     * 
     * @param response 远程返回的数据，经过协议处理后的对象
     * @param resultClass 预期返回的结果对象
     * @param marshaller 请求的序列器声明
     * @return 预期返回的结果对象实例
     */
    protected abstract <R> R decode(RS response, Class<R> resultClass, IMarshaller marshaller);

    private class ClientTaskInvoker implements ITaskInvoker {
        @Override
        public <R> R invoke(Object request, Class<R> resultClazz) {
            // The task hands the request over as an Object, so anything other than an IRequest
            // fails with ClassCastException here.
            IRequest request0 = (IRequest) request;
            logger.debug("send request , request is {}.", request);
            // 标准业务流程
            // [预处理 --> 编码 --> 协议处理 --> 发送到远端 --> 解码 --> 结果处理 --> 相应]

            IMarshaller marshaller0 = AbstractAliServiceClient.this.marshaller;
            // 预处理
            IRequest requestY = AbstractAliServiceClient.this.preHandle(request0);
            // 编码
            RQ encodedRequest = AbstractAliServiceClient.this.encode(requestY, marshaller0);
            // 请求
            RS response = AbstractAliServiceClient.this.doRequest(encodedRequest);
            // 解码
            R result = AbstractAliServiceClient.this.decode(response, resultClazz, marshaller0);
            // 事后处理
            result = AbstractAliServiceClient.this.postHandle(result);

            // Logs the pre-handled request, which may differ from the one that was passed in.
            logger.debug("get request response, request is {} , result is {}.", requestY, result);

            return result;
        }

    }

    /**
     * Acts both as the callback that captures the outcome and as the Callable that syncRequest
     * runs.
     */
    private class SyncCallBack<R> implements ICallBack<R>, Callable<Object> {
        /**
         * Stays null unless a handler runs, and in that case syncRequest returns null.
         */
        private Object result = null;
        private IRequest request;
        private Class<R> resultClass;

        public SyncCallBack(IRequest request, Class<R> resultClass) {
            this.request = request;
            this.resultClass = resultClass;
        }

        public void handleFailed(Object request, Throwable failedException) {
            this.result = failedException;
        }

        public void handleSuccess(Object request, R result) {
            this.result = result;
        }

        public Object call() throws Exception {

            // Passing itself as the callback lets handleSuccess or handleFailed fill result.
            IControler controler = AbstractAliServiceClient.this.asyncRequest(this.request, this);

            controler.sync();

            // Read right after sync(), so it holds whichever handler's value was stored before
            // sync() returned.
            return this.result;

        }

        public Class<R> getResultClass() {
            return this.resultClass;
        }

    }

}
