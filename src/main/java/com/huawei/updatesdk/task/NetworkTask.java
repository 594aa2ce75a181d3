/*
 * Runs one server request on an AsyncTask worker thread and hands the resulting TaskResult to a
 * TaskCallback. doInBackground goes through runRequest, which registers the task with TaskManager
 * and calls doRequestLoop; that loop repeats doRequest until shouldRetry says stop. Each doRequest
 * checks the network, posts the body through HttpClient2 and fills a result object made by
 * TaskFactory. The callback's onResultInBackground gets the result on the worker thread, then
 * onPostExecute removes the task from TaskManager and passes the stored result to onPostResult on
 * the main thread. Response codes set here: 0 for a parsed reply or a 5xx status, 1 for connect,
 * I/O, access or invalid-reply errors, 2 for timeouts, 3 for no network, 5 for parameter errors
 * and 6 for index errors.
 */
package com.huawei.updatesdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.updatesdk.service.d.a.TaskManager;
import com.huawei.updatesdk.service.d.a.UserAgentHelper;
import com.huawei.updatesdk.http.HttpClient2;
import com.huawei.updatesdk.support.common.log.core.impl.Logger2;
import com.huawei.updatesdk.cache.ValidationUtil;
import com.huawei.updatesdk.provider.query.NetworkUtil2;
import com.huawei.updatesdk.support.framework.context.AppContext;
import com.huawei.updatesdk.support.framework.task.bean.TaskCallback;
import com.huawei.updatesdk.support.framework.task.bean.TaskRequest;
import com.huawei.updatesdk.support.framework.task.bean.TaskResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class NetworkTask
    extends AsyncTask
{
    /**
     * The request this task sends; every attempt reads it from this field rather than from the
     * varargs passed to doInBackground.
     */
    protected TaskRequest request = null;
    
    /**
     * Result of the final attempt, set by doRequestLoop and delivered from onRequestFinished on
     * the main thread.
     */
    private TaskResult result = null;
    
    /**
     * May be null; every use checks it first, so a task without a callback still runs but reports
     * nothing.
     */
    private TaskCallback callback = null;
    
    /**
     * Connection of the current attempt, replaced on each doRequest call, so cancelHttpCall only
     * disconnects the one in progress.
     */
    private HttpClient2 httpCall = null;
    
    /**
     * Counts retries granted by shouldRetry; the retry and exception logs include it.
     */
    private int totalTryCount = 0;
    
    private int errorCount = 0;
    
    public NetworkTask(TaskRequest request, TaskCallback callback)
    {
        this.request = request;
        this.callback = callback;
    }
    
    /**
     * Fills the factory-made result from the reply JSON and sets code 0 only when fromJson
     * succeeds; on a JSON or reflection error the exception is only logged, the response code
     * stays as it was, and the same object is still returned.
     */
    private TaskResult parseResponse(String sessionId, String responseStr, TaskResult taskOutPut)
    {
        try
        {
            JSONObject responseJson = new JSONObject(responseStr);
            taskOutPut.fromJson(responseJson);
            taskOutPut.setResponseCode(0);
        }
        catch (JSONException E)
        {
            Logger2.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    E);
        }
        catch (ClassNotFoundException E)
        {
            Logger2.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    E);
        }
        catch (InstantiationException E)
        {
            Logger2.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    E);
        }
        catch (IllegalAccessException E)
        {
            Logger2.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    E);
        }
        return taskOutPut;
    }
    
    /**
     * A null result is skipped because doRequest can get here before TaskFactory produced one; the
     * finally block in doRequest then supplies the fallback result.
     */
    private void setErrorResult(TaskResult result, int rtnCode, TaskResult.ErrorType2 errorType,
        Throwable throwable)
    {
        if (null != result)
        {
            result.setResponseCode(rtnCode);
            result.setErrorType(errorType);
            result.setErrorMessage(throwable.toString());
        }
    }
    
    /**
     * Maps the exception of one attempt to a response code and error type, then logs it with the
     * URL, method and retry count.
     */
    private void handleException(TaskResult taskResult, Throwable throwable, String sessionId)
    {
        // ConnectException and both timeout types are IOException subclasses, so these checks must
        // stay ahead of the IOException branch, or they would get IO_EXCEPTION and timeouts would
        // get code 1 instead of 2.
        if (throwable instanceof ConnectException)
        {
            setErrorResult(taskResult, 1, TaskResult.ErrorType2.CONNECT_EXCEPTION, throwable);
        }
        else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException)
        {
            setErrorResult(taskResult, 2, TaskResult.ErrorType2.CONNECT_EXCEPTION, throwable);
        }
        else if (throwable instanceof IOException)
        {
            setErrorResult(taskResult, 1, TaskResult.ErrorType2.IO_EXCEPTION, throwable);
        }
        else if (throwable instanceof IllegalArgumentException)
        {
            setErrorResult(taskResult, 5, TaskResult.ErrorType2.PARAM_ERROR, throwable);
        }
        else if (throwable instanceof IllegalAccessException)
        {
            setErrorResult(taskResult, 1, TaskResult.ErrorType2.UNKNOWN_EXCEPTION, throwable);
        }
        else if (throwable instanceof ArrayIndexOutOfBoundsException)
        {
            setErrorResult(taskResult, 6, TaskResult.ErrorType2.INDEX_OUT_OF_BOUNDS, throwable);
        }
        else if (null != taskResult)
        {
            taskResult.setErrorMessage(throwable.toString());
        }
        String logMsg = StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + throwable.toString()
                + StringDecryptor.decrypt("") + sessionId
                + StringDecryptor.decrypt("") + request.getMethod()
                + StringDecryptor.decrypt("") + totalTryCount;
        Logger2.error(StringDecryptor.decrypt(""), logMsg, throwable);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + throwable.toString());
    }
    
    /**
     * True for a null or empty reply or one that ValidationUtil rejects; TextUtils.isEmpty treats
     * null as empty, so a missing body never reaches the JSON parser.
     */
    private boolean isInvalidResult(String responseStr)
    {
        return TextUtils.isEmpty(responseStr) || (false == ValidationUtil.isValid(responseStr));
    }
    
    /**
     * Chooses one of two log tags, one for an empty reply and one for a reply that failed
     * validation.
     */
    private void logWarning(String responseStr)
    {
        String tag = "";
        String message = "";
        if (TextUtils.isEmpty(responseStr))
        {
            tag = StringDecryptor.decrypt("");
        }
        else
        {
            tag = StringDecryptor.decrypt("");
        }
        Log.e(tag, StringDecryptor.decrypt(message));
    }
    
    // Connection failures and timeouts (codes 1 and 2) are retried up to three times.
    private boolean shouldRetry(TaskResult taskResult)
    {
        // A cancelled task stops at once, even after a retryable failure.
        if (isCancelled())
        {
            return false;
        }
        if ((taskResult.getResponseCode() == 1) || (taskResult.getResponseCode() == 2))
        {
            // Post-increment: with counts 0, 1 and 2 the test fails and a retry is granted, and at
            // 3 it stops, so doRequest runs at most four times; code 1 also comes from I/O errors
            // and invalid replies, so those are retried as well.
            if (totalTryCount++ >= 3)
            {
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + totalTryCount + StringDecryptor.decrypt("") + taskResult.getResponseCode());
                return false;
            }
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + totalTryCount + StringDecryptor.decrypt("") + taskResult.getResponseCode());
            return true;
        }
        return false;
    }
    
    /**
     * Runs on the main thread; nothing is sent once the task is cancelled or has no callback.
     */
    private void deliverResult(TaskResult result)
    {
        if (false == (isCancelled()) && false == (null == this.callback))
        {
            // A null result is replaced with code 1: a fresh factory instance tagged
            // UNKNOWN_EXCEPTION, or a plain TaskResult tagged PARAM_ERROR when the factory cannot
            // build one.
            if (null == result)
            {
                Logger2.warn(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                TaskResult taskRes = null;
                try
                {
                    taskRes = TaskFactory.createTask(request.getMethod());
                }
                catch (InstantiationException e)
                {
                    Logger2.error(StringDecryptor.decrypt(""),
                            new StringBuilder().append(StringDecryptor.decrypt("")).append(request.getMethod()).toString(), e);
                }
                catch (IllegalAccessException e)
                {
                    Logger2.error(StringDecryptor.decrypt(""),
                            new StringBuilder().append(StringDecryptor.decrypt("")).append(request.getMethod()).toString(), e);
                }
                if (null == taskRes)
                {
                    taskRes = new TaskResult();
                    taskRes.setErrorType(TaskResult.ErrorType2.PARAM_ERROR);
                }
                else
                {
                    taskRes.setErrorType(TaskResult.ErrorType2.UNKNOWN_EXCEPTION);
                }
                taskRes.setResponseCode(1);
                result = taskRes;
            }
            this.callback.onPostResult(request, result);
        }
    }
    
    private void deliverLastResult()
    {
        deliverResult(this.result);
    }
    
    /**
     * Runs attempts back to back on the calling thread with no delay between them, calls the
     * onResult hook after each one, including attempts that will be retried, and keeps only the
     * last result.
     */
    public final TaskResult doRequestLoop()
    {
        TaskResult taskResult = null;
        do
        {
            // Only true from the second pass on, so the retry log line reports the previous
            // attempt's code.
            if (0 < totalTryCount && null != taskResult)
            {
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + taskResult.getResponseCode() + StringDecryptor.decrypt("") + totalTryCount);
            }
            taskResult = doRequest();
            onResult(taskResult);
        }
        while (shouldRetry(taskResult));
        this.result = taskResult;
        return this.result;
    }
    
    /**
     * The varargs are ignored and the request comes from the field; the task is registered with
     * TaskManager before the first attempt, and the callback's background hook sees the result
     * before onPostExecute delivers it again on the main thread.
     */
    protected TaskResult runRequest(TaskRequest... paramvarargs)
    {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + request.getMethod());
        TaskManager.addTask(this);
        TaskResult result = doRequestLoop();
        if (null != this.callback)
        {
            this.callback.onResultInBackground(request, result);
        }
        return result;
    }
    
    /**
     * Hook for subclasses, called on the worker thread after every attempt; it does nothing here.
     */
    public void onResult(TaskResult taskResult)
    {
    }
    
    /**
     * Passes the request inside a TaskRequest array, which is what lets doInBackground cast its
     * Object[] parameter to TaskRequest[].
     */
    public final void executeOn(Executor executor)
    {
        executeOnExecutor(executor, new TaskRequest[]{request});
    }
    
    /**
     * Builds one result per attempt and never returns null, because the finally block fills in a
     * fallback.
     */
    protected TaskResult doRequest()
    {
        String responseStr = null;
        String sessionId = null;
        TaskResult result = null;
        try
        {
            // Throws InstantiationException for an unregistered method; result then stays null and
            // the finally block turns it into code 5 with PARAM_ERROR.
            result = TaskFactory.createTask(request.getMethod());
            // Without a network no HTTP call is made and the result carries code 3, which
            // shouldRetry does not retry.
            if (!NetworkUtil2.isNetworkAvailable(AppContext.getInstance().getContext()))
            {
                result.setResponseCode(3);
                result.setErrorType(TaskResult.ErrorType2.NO_NETWORK);
            }
            else
            {
                String clientParams = request.getBody();
                // The URL also serves as the session id in the request and exception logs.
                sessionId = request.getUrl();
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + request.getMethod() + StringDecryptor.decrypt("") + sessionId + StringDecryptor.decrypt("") + clientParams);

                // A new client for each attempt, kept in the field so onCancelled can disconnect
                // it.
                httpCall = new HttpClient2();
                
                HttpClient2.HttpResult httpResult = httpCall.post(sessionId, clientParams, StringDecryptor.decrypt(""), getSessionId(),
                        AppContext.getInstance().getContext());
                responseStr = httpResult.getBody();
                result.setHttpStatusCode(httpResult.getStatusCode());
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result.getHttpStatusCode());
                // Server errors (5xx) end with code 0 and are not retried.
                if (httpResult.getStatusCode() / 100 == 5)
                {
                    // Integer division: 503 / 100 is 5 while 499 and 600 give 4 and 6, so only
                    // statuses 500 to 599 take this branch, and their body is not parsed.
                    result.setResponseCode(0);
                }
                else if (isInvalidResult(responseStr))
                {
                    result.setResponseCode(1);
                    result.setErrorType(TaskResult.ErrorType2.INVALID_RESPONSE);
                    logWarning(responseStr);
                }
                else
                {
                    result = parseResponse(clientParams, responseStr, result);
                    Logger2.info(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + request.getMethod() + StringDecryptor.decrypt("") + sessionId + StringDecryptor.decrypt("") + clientParams + StringDecryptor.decrypt("") + result.toJson());
                }
            }
        }
        catch (final Throwable throwable)
        {
            handleException(result, throwable, sessionId);
        }
        finally
        {
            if (null == result)
            {
                result = new TaskResult();
                result.setResponseCode(5);
                result.setErrorType(TaskResult.ErrorType2.PARAM_ERROR);
            }
        }
        return result;
    }
    
    /**
     * Runs on the main thread from onPostExecute; it ignores its argument and delivers the stored
     * result field, which holds the object doRequestLoop returned.
     */
    protected void onRequestFinished(TaskResult taskRes)
    {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + request.getMethod());
        TaskManager.getTasks().remove(this);
        deliverLastResult();
    }
    
    protected String getSessionId()
    {
        // The returned value is sent as the fourth argument of every post, with a fixed fallback
        // when the user agent is empty.
        String sessionId = UserAgentHelper.getUserAgent();
        return TextUtils.isEmpty(sessionId) ? StringDecryptor.decrypt("") : sessionId;
    }
    
    /**
     * Clearing the field makes a second call do nothing.
     */
    public void cancelHttpCall()
    {
        if (null != httpCall)
        {
            httpCall.disconnect();
            httpCall = null;
        }
    }
    
    @Override
    protected Object doInBackground(Object[] paramArrayOfParams)
    {
        return runRequest((TaskRequest[]) paramArrayOfParams);
    }
    
    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        cancelHttpCall();
    }
    
    @Override
    protected void onPostExecute(Object taskRes)
    {
        onRequestFinished((TaskResult) taskRes);
    }
}
