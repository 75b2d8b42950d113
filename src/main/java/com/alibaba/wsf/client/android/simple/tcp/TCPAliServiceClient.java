/*
 * Runs request/response calls over one Connection and keeps that connection activated. Each
 * doRequest first runs doConnect, which calls initConnection: under a lock this reconnects the
 * socket, restarts the TCPResponseParser, optionally fetches a challenge code, sends an active
 * request that registers the stored session and device ids, and starts a heartbeat.
 * doSimpleRequest then turns the request into a SimpleMessage, writes its bytes and waits for the
 * parser to hand back the response matching its message id; decode unpacks that response, updates
 * the session and device holders and unmarshals the result. The volatile state moves from
 * WatingInit to Inited to Actived, drops back to WatingInit after send or heartbeat failures, and
 * becomes Killed on disconnect, which lets only active requests be sent. The heartbeat task and
 * initConnection share one reentrant lock.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IDownstreamCommandListener;
import com.alibaba.wsf.client.android.ILoginListener;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISecretKeyGennerator;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.exception.SessionInvalidException;
import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.simple.SimpleProtocolHelper;
import com.alibaba.wsf.client.android.simple.SimpleRequest;
import com.alibaba.wsf.client.android.statistics.Statistician;
import com.alibaba.wsf.client.android.util.NamingThreadFactory;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.alibaba.wsf.common.ActiveRequestPayload;
import com.alibaba.wsf.common.ActiveResponsePayload;
import com.alibaba.wsf.common.ChallengeCodeRequestPayload;
import com.alibaba.wsf.common.ChallengeCodeResponsePayload;
import com.alibaba.wsf.common.HeartbeatPayload;
import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class TCPAliServiceClient extends AbstractAliServiceClient<SimpleRequest, byte[]> {
    private static Logger logger                     = LoggerFactory
                                                         .getInstance(TCPAliServiceClient.class);
    /**
     * The current heartbeat task; initConnection kills it and starts a fresh one on each
     * successful activation.
     */
    private HeatbeatCommand heatBeatCommand;
    private final Statistician            statistician             = new Statistician();
    /**
     * Set from a successful challenge code response; getEncryptKey returns it in place of the
     * secret key once it is set.
     */
    private String                             challengeCode            = null;

    /**
     * One-thread scheduler for heartbeat tasks; each task reschedules itself after every run.
     */
    private final ScheduledExecutorService heartBeatPool            = Executors
                                                                         .newScheduledThreadPool(1,
                                                                             new NamingThreadFactory(
                                                                                 "TCPHeatBeat",
                                                                                 true));
    private volatile ClientState          state                    = ClientState.WatingInit;

    /**
     * Counts consecutive failed activation attempts; it is reset to 0 on success and when the
     * retry limit is reached.
     */
    private AtomicInteger                 currentConnectedCount    = new AtomicInteger(0);
    private int                           maxReConnectCount        = 10;
    private final PropertyHolder               sessionHolder;
    private final PropertyHolder               deviceHolder;
    private final ISessionStateListener        sessionStateListener;
    private IDownstreamCommandListener         pushCommandListener;
    private final ILoginListener               loginListener;
    private Connection                    connection;
    private final ReentrantLock                lock;
    private TCPResponseParser                  tcpResponseParser;

    public TCPAliServiceClient(IAliServiceClientConfig config){
        super(config);
        sessionHolder = new PropertyHolder(config.getTempWorkPath() + "/session", "session.tcp");
        deviceHolder = new PropertyHolder(config.getTempWorkPath() + "/device", "device");
        sessionStateListener = config.getSessionStateListener() == null ? ISessionStateListener.LAZY_LISTENER
                                                                       : config
                                                                           .getSessionStateListener();
        pushCommandListener = config.getDownstreamCommandListener() == null ? IDownstreamCommandListener.LAZY_LISTENER
                                                                           : config
                                                                               .getDownstreamCommandListener();
        loginListener = config.getLoginListener() == null ? ILoginListener.LASY_LISTENER : config
            .getLoginListener();
        String host = config.getHost();
        // "h:9000" gives host h and port 9000, and only the first two pieces of the split are
        // used; without a colon, port 443 is used.
        if (host.contains(":")) {
            String[] hostPort = host.split(":");
            connection = new Connection(hostPort[0], Integer.valueOf(hostPort[1]),
                config.enableSSL(), config.certFileStream());
        } else {
            connection = new Connection(host, 443, config.enableSSL(), config.certFileStream());
        }

        // Shared by initConnection and the heartbeat so that reconnecting and sending a heartbeat
        // do not run at the same time.
        lock = new ReentrantLock();
        tcpResponseParser = new TCPResponseParser(pushCommandListener, config.getMarshaller(),
            this, sessionHolder, deviceHolder, config.getDisconnectCommandListener());
    }

    /**
     * A false result from initConnection becomes IllegalStateException and an IOException becomes
     * RequestHandleExecption, so callers only see unchecked exceptions.
     */
    private void doConnect() {
        try {
            if (!initConnection()) {
                logger.warn("handle request failed!,Connection is not available yet!");
                throw new IllegalStateException(
                    "handle request failed!,Connection is not available yet!");
            }
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        }
    }

    /**
     * Returns null when no generator is configured.
     */
    private String getSecretKey() {
        ISecretKeyGennerator gennerator = config.getSecretKeyGennerator();
        if (gennerator == null) {
            return null;
        }
        return gennerator.gennerate();
    }

    /**
     * A sessionInvalid code with a stored session clears it, notifies the listener and throws
     * SessionInvalidException, which initConnection rethrows without retrying. The same code with
     * no stored session counts as success but skips saving the device id. Any other code that is
     * not right throws IllegalStateException, which initConnection retries; a failure to save the
     * device id is only logged.
     */
    private boolean handleActiveResponse(ActiveResponsePayload activeResponsePayload,
                                         String sessionRead) {
        int resultCode = activeResponsePayload.getResultCode();
        logger.info(
            "handle active reqsponse. result code = {} , deviceId = {} , sessionId = {}",
            resultCode,
            activeResponsePayload.getDeviceId(),
            sessionRead
            );
        if (resultCode == ResultCode.sessionInvalid.getCode() && sessionRead != null) {
            clearSession();
            sessionStateListener.onSessionInvalid();
            throw new SessionInvalidException("session is invalid,invalid session is "
                                              + sessionRead);

        } else if (resultCode == ResultCode.sessionInvalid.getCode() && sessionRead == null) {
            return true;
        } else if (resultCode != ResultCode.right.getCode()) {
            String errorMessage = "could not register device .Please check!" + "deviceId is "
                                  + activeResponsePayload.getDeviceId() + " , session id is "
                                  + sessionRead;
            logger.error(errorMessage);
            throw new IllegalStateException(errorMessage);
        }
        try {
            deviceHolder.save(activeResponsePayload.getDeviceId());
        } catch (IOException e) {
            logger.error("save deviceId failed.", e);
        }
        return true;
    }

    private void handleChanllengeCodeResponse(
                                              ChallengeCodeResponsePayload challengeCodeResponsePayload) {
        int resultCode = challengeCodeResponsePayload.getResultCode();
        logger.info("handle ChanllengeCode reqsponse. result code = {} , ChanllengeCode is  = {}",
            resultCode, challengeCodeResponsePayload.getChallengeCode());
        // Any nonzero code fails, and initConnection catches the exception and retries the whole
        // activation.
        if (resultCode != 0) {
            logger.error("could not get chanllengeCodeResponse .Please check! ");
            throw new IllegalStateException("could not get chanllengeCodeResponse .Please check! ");
        }
        challengeCode = String.valueOf(challengeCodeResponsePayload.getChallengeCode());

    }

    private void handleDevice(String deviceId) throws IOException {
        deviceHolder.save(deviceId);
    }

    private void handleRead(int lengh) {
        statistician.doRead(lengh);
    }

    /**
     * A null session id or a code mapping to loginError clears the stored session and fires
     * onSessionInvalid. Otherwise onSessionEffective fires only when save returns true. Listener
     * exceptions are logged and swallowed, but an IOException from the holder propagates to
     * decode.
     */
    private void handleSession(String sessionId, int code) throws IOException {
        logger.debug("handle session, sessionId is {} , code is {}.", sessionId, code);
        if (sessionIsInvalid(code, sessionId)) {
            sessionHolder.clear();
            try {
                logger.debug(
                    "befor invoke onSessionInvalid , sessionStateListener is {}.",
                    this.sessionStateListener);
                sessionStateListener.onSessionInvalid();
                logger.debug(
                    "after invoke onSessionInvalid , sessionStateListener is {}.",
                    this.sessionStateListener);
            } catch (Exception e) {
                logger.error(
                    "invoke onSessionInvalid , sessionStateListener is " + sessionStateListener, e);
            }
        } else {
            if (sessionHolder.save(sessionId)) {
                try {
                    logger.debug(
                        "befor invoke onSessionEffective , sessionStateListener is {}.",
                        this.sessionStateListener);
                    sessionStateListener.onSessionEffective();
                    logger.debug(
                        "after invoke onSessionEffective , sessionStateListener is {}.",
                        this.sessionStateListener);
                } catch (Exception e) {
                    logger.error(
                        "invoke onSessionEffective , sessionStateListener is " + sessionStateListener,
                        e);
                }
            }
        }

    }

    private void handleWrite(int lengh) {
        statistician.doWrite(lengh);
    }

    /**
     * Returns true right away when already active, without taking the lock. If the lock is not
     * free within 20 seconds this throws IllegalStateException, and an interrupt while waiting
     * returns false. Each branch unlocks by hand before returning or throwing, so the retry call
     * at the end starts without holding the lock.
     */
    private boolean initConnection() throws IOException {
        if (state.isActived()) {
            return true;
        }

        // 需求：要在初始化本方法的机会，能只有一个线程在运行
        ReentrantLock _lock = this.lock;
        try {
            if (_lock.tryLock(20, TimeUnit.SECONDS)) {
                try {
                    // Checked again under the lock, because another thread may have finished
                    // activation while this one waited.
                    if (state.isActived()) {
                        _lock.unlock();
                        return true;
                    } else {
                        logger.debug("invoke initConnection()");
                        // The old socket is closed before the new one opens, and the parser is
                        // restarted so it reads from the new stream.
                        connection.reset();
                        connection.connect();
                        tcpResponseParser.stop();
                        tcpResponseParser.start();
                        // Leaves the Killed state set by an earlier failure, because needSend
                        // refuses everything but active requests while Killed, and the challenge
                        // code request would otherwise not be sent.
                        state = ClientState.Inited;
                        if (config.enableChallengeCode()) {
                            // The handshake calls doSimpleRequest directly; doRequest would run
                            // doConnect and re-enter initConnection while activation is still in
                            // progress.
                            ChallengeCodeResponsePayload challengeCodeResponsePayload = sendChallengeCodeRequest();
                            handleChanllengeCodeResponse(challengeCodeResponsePayload);
                        }
                        if (!sendActiveRequest()) {
                            _lock.unlock();
                            return false;
                        }
                        // Asks the app to log in when either the session id or the device id is
                        // still missing after activation.
                        if (sessionHolder.get() == null || deviceHolder.get() == null) {
                            loginListener.needDoLogin();
                        }
                        // Heartbeat intervals in seconds; the default is 10, 20, 40, 60.
                        int[] interval = config.getHeatbeatInterval();
                        if (interval == null) {
                            interval = new int[] { 10, 20, 40, 60 };
                        }
                        // A killed task returns at its next run without rescheduling, so only the
                        // new task keeps beating.
                        if (heatBeatCommand != null) {
                            heatBeatCommand.kill();
                        }
                        heatBeatCommand = new HeatbeatCommand(interval);
                        heartBeatPool.execute(heatBeatCommand);
                        state = ClientState.Actived;
                        currentConnectedCount.set(0);
                        _lock.unlock();
                        return true;
                    }
                } catch (SessionInvalidException se) {
                    _lock.unlock();
                    throw se;
                } catch (Exception e) {
                    _lock.unlock();
                    disconnect();
                    if (currentConnectedCount.incrementAndGet() >= maxReConnectCount) {
                        disconnect();
                        currentConnectedCount.set(0);
                        logger.warn("reconnect count is more than max reconnect count");
                        throw new IllegalStateException(
                            "reconnect count is more than max reconnect count");
                    }
                    try {
                        TimeUnit.SECONDS.sleep(2);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                    }
                    logger.warn("connect to remote failed!begin to reconnect.Because of "
                                + e.getMessage());
                    return this.initConnection();
                }

            } else {
                logger.warn("Connection is not available yet!");
                throw new IllegalStateException("Connection is not available yet!");
            }
        } catch (InterruptedException e) {
            logger.warn("InterruptedException {} ", Thread.currentThread());
        }
        return false;
    }

    /**
     * While Killed, only messages carrying an ActiveRequestPayload may be sent; in every other
     * state all messages pass.
     */
    private boolean needSend(SimpleMessage simpleMessage) {
        if (isKilled()) {
            if (simpleMessage.getPayload() instanceof ActiveRequestPayload) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private boolean send(byte[] simpleRequest, SimpleMessage simpleMessage) throws IOException {
        if (needSend(simpleMessage)) {
            connection.send(simpleRequest);
            return true;
        } else {
            return false;
        }
    }

    private boolean sendActiveRequest() {
        String sessionRead = sessionHolder.get();
        String deviceId = deviceHolder.get();
        ActiveRequestPayload activeRequestPayload = new ActiveRequestPayload(sessionRead, deviceId,
            getSecretKey(), 0);
        SimpleMessage simpleMessage = new SimpleMessage(MessageType.ActiveRequest.getNum(),
            activeRequestPayload);
        logger.info("send active request. messageid = {} ,sessionid = {} , deviceId = {}",
            simpleMessage.getMessageId(), sessionRead, deviceId);
        byte[] activeResponsePayloadR = doSimpleRequest(simpleMessage, true, TimeUnit.SECONDS, 5);
        ActiveResponsePayload activeResponsePayload = ActiveResponsePayload.create(
            activeResponsePayloadR, "UTF-8");
        logger.info(
            "send active request successed. messageid = {} ,sessionid = {} , deviceId = {} , result is {}",
            simpleMessage.getMessageId(), sessionRead, deviceId,
            activeResponsePayload.getResultCode());
        return handleActiveResponse(activeResponsePayload, sessionRead);
    }

    private ChallengeCodeResponsePayload sendChallengeCodeRequest() {
        ChallengeCodeRequestPayload challengeCodeRequestPayload = new ChallengeCodeRequestPayload(
            getSecretKey());
        SimpleMessage simpleMessage = new SimpleMessage(MessageType.ChallengeCodeRequest.getNum(),
            challengeCodeRequestPayload);
        logger.info("send challenge Code request. messageid = {}", simpleMessage.getMessageId());
        byte[] challengeCodeResponsePayloadR = doSimpleRequest(simpleMessage, true, TimeUnit.SECONDS, 5);
        ChallengeCodeResponsePayload challengeCodeResponsePayload = ChallengeCodeResponsePayload
            .create(challengeCodeResponsePayloadR, "UTF-8");
        logger.info("send challenge Code request successed. messageid = {},result is {}",
            simpleMessage.getMessageId(), challengeCodeResponsePayload.getResultCode());
        return challengeCodeResponsePayload;
    }

    private boolean sessionIsInvalid(int code, String sessionId) {

        // A session counts as invalid when the id is absent or the code maps to loginError.
        return sessionId == null
               || ResultCode.loginError.equals(ResultCode.getResultCode(code));
    }
    public void clearSession() {
        try {
            sessionHolder.clear();
        } catch (IOException e) {
            logger.error("clear session failed!", e);
        }
    }


    /**
     * Null or empty result data yields null without calling the marshaller. Any failure, including
     * a session or device holder IOException, is wrapped in RequestHandleExecption.
     */
    @Override
    protected <R> R decode(byte[] response, Class<R> type, IMarshaller marshaller) {
        ResponsePayload responsePayload = null;
        try {
            responsePayload = ResponsePayload.create(response, "UTF-8");
            int resultCode = responsePayload.getResultCode();
            handleSession(responsePayload.getSessionId(), resultCode);
            handleDevice(responsePayload.getDeviceId());
            byte[] result = responsePayload.getResultData();
            if (result == null) {
                return null;
            }
            if (result.length == 0) {
                return null;
            }
            return marshaller.unmarshal(result, type);
        } catch (Exception e) {
            logger.error("decode response failed! response is " + responsePayload, e);
            throw new RequestHandleExecption(e);
        }
    }

    /**
     * Only changes state: the socket stays open until the next initConnection resets it.
     */
    public void disconnect() {
        logger.warn("Connection will be disconnect.");
        state = ClientState.Killed;
    }

    @Override
    protected byte[] doRequest(SimpleRequest simpleRequest) {
        // Default calls wait up to 20 seconds for a response.
        return doRequest(simpleRequest, true, TimeUnit.SECONDS, 20);
    }

    protected byte[] doRequest(SimpleRequest simpleRequest, boolean needResponse, TimeUnit timeUnit,
                               int timeout) {
        doConnect();
        return doSimpleRequest(simpleRequest, needResponse, timeUnit, timeout);
    }

    protected byte[] doRequest(SimpleMessage simpleMessage, boolean needResponse,
                               TimeUnit timeUnit, int timeout) {
        doConnect();
        return doSimpleRequest(simpleMessage, needResponse, timeUnit, timeout);
    }

    /**
     * Stamps the message with the currently stored session and device ids.
     */
    byte[] doSimpleRequest(SimpleRequest simpleRequest, boolean needResponse, TimeUnit timeUnit,
                           int timeout) {
        SimpleMessage simpleMessage;
        try {
            simpleMessage = SimpleProtocolHelper.createRequestMessage(simpleRequest,
                sessionHolder.get(), deviceHolder.get(), marshaller);
        } catch (Exception e) {
            logger.error("encode message failed!request is " + simpleRequest, e);
            throw new RequestHandleExecption(e);
        }
        return doSimpleRequest(simpleMessage, needResponse, timeUnit, timeout);
    }

    /**
     * A write failure sets the state back to WatingInit, so the next doConnect reactivates the
     * connection. A message refused by needSend throws IllegalStateException. The result is null
     * when no response is wanted or none arrives from the parser.
     */
    byte[] doSimpleRequest(SimpleMessage simpleMessage, boolean needResponse, TimeUnit timeUnit,
                           int timeout) {
        boolean send = false;
        int messageId = simpleMessage.getMessageId();
        logger.debug("send request. messageid is {} , messtype is {}.", messageId,
            simpleMessage.getMessageType());
        byte[] simpleRequest = simpleMessage.getBytes("UTF-8");
        byte[] response = null;
        try {
            send = send(simpleRequest, simpleMessage);
        } catch (IOException e) {
            inactive();
            throw new RequestHandleExecption(e);
        }
        if (!send) {
            logger.warn("handle request failed!,Connection is not available yet!");
            throw new IllegalStateException(
                "handle request failed!,Connection is not available yet!");
        }
        handleWrite(simpleRequest.length);
        if (needResponse) {
            response = tcpResponseParser.getResponse(messageId, timeUnit, timeout, state);
            logger.debug("get response. messageid = {}", messageId);
            if (response != null) {
                // Read statistics count the response length plus a fixed 13.
                handleRead(response.length + 13);
            }
        }
        return response;
    }

    @Override
    protected SimpleRequest encode(IRequest request, IMarshaller marshaller) {
        return (SimpleRequest) request;
    }

    /**
     * Prefers the challenge code from the last activation and falls back to the configured secret
     * key, which may be null.
     */
    String getEncryptKey() {
        if (challengeCode == null) {
            return getSecretKey();
        }
        return challengeCode;
    }

    /**
     * Makes the next doConnect rebuild the connection.
     */
    public void inactive() {
        state = ClientState.WatingInit;
    }

    boolean isActived() {
        return state.isActived();
    }

    boolean isInited() {
        return state.isInited();
    }

    boolean isKilled() {
        return state.isKilled();
    }

    /**
     * Reads from the same stream as the rest of the client, so connect must have run first; it
     * blocks until a full frame or the end of the stream.
     */
    public byte[] reviceData(int headLength, int headLengthByteNum,
                             boolean headLengthByteIncludeHeaderLength, boolean returnDataOnly,
                             byte[] headBytes) throws IOException {
        return connection.reviceData(headLength, headLengthByteNum,
            headLengthByteIncludeHeaderLength, returnDataOnly, headBytes);
    }

    /**
     * Sends heartbeats only when the connection has been idle, with intervals that grow step by
     * step: with {10,20,40,60}, successive beats are due 20, 40, 60, 60 seconds after the last
     * write.
     */
    private class HeatbeatCommand implements Runnable {
        private int                    nowIndex = 0;
        private boolean                killed   = false;
        private final int[] timeInterval;

        HeatbeatCommand(int[] timeInterval){
            this.timeInterval = timeInterval;
        }

        public void kill() {
            killed = true;
        }

        @Override
        public void run() {
            if (killed) {
                return;
            }
            long nowTime = System.currentTimeMillis();
            // Due time is measured from the last write of any kind, so ordinary requests push the
            // next heartbeat back.
            long shouldInvokeTime = statistician.getLastWriteTime() + timeInterval[nowIndex] * 1000L;
            logger.debug("heatbeat nowIndex is {} , nowTime is {} , shouldInvokeTime is {}. ",
                nowIndex, nowTime, shouldInvokeTime);
            long within = 3;
            // Compared at whole-second resolution; when not yet due, the task checks again in 3
            // seconds.
            if ((shouldInvokeTime / 1000) <= nowTime / 1000) {
                ReentrantLock _lock = TCPAliServiceClient.this.lock;
                _lock.lock();
                try {
                    // While Killed it sends nothing and retries in 5 seconds; the return skips the
                    // final schedule, and finally still unlocks.
                    if (isKilled()) {
                        nowIndex = 0;
                        heartBeatPool.schedule(this, 5, TimeUnit.SECONDS);
                        return;
                    } else {
                        HeartbeatPayload heartbeatPayload = new HeartbeatPayload();
                        SimpleMessage request = new SimpleMessage(
                            MessageType.HeartbeatRequest.getNum(), heartbeatPayload);
                        // doRequest runs doConnect first, so a heartbeat after inactive rebuilds
                        // the connection; the lock is reentrant, so initConnection can take it
                        // while this thread holds it.
                        byte[] response = doRequest(request, true, TimeUnit.SECONDS, 5);
                        if (response != null) {
                            logger.debug("send heatbeat successed.");
                        } else {
                            logger.debug("send heatbeat failed.Connection is invalid.");
                            // A missing response schedules a retry in 5 seconds and marks the
                            // client inactive, so that retry reconnects.
                            heartBeatPool.schedule(this, 5000, TimeUnit.MILLISECONDS);
                            inactive();
                            nowIndex = 0;
                            return;
                        }
                    }
                } catch (Exception e) {
                    // After an exception the index is reset and then advanced below, so with the
                    // default intervals the next attempt comes 20 seconds later.
                    logger.warn("send heatbeat failed.", e);
                    inactive();
                    nowIndex = 0;
                } finally {
                    _lock.unlock();
                }
                // The index stops at the last interval, so beats then repeat at the longest
                // interval.
                nowIndex = (nowIndex < timeInterval.length - 1) ? nowIndex + 1
                                                           : nowIndex;
                within = timeInterval[nowIndex];
            }
            heartBeatPool.schedule(this, within, TimeUnit.SECONDS);
        }
    }
}
