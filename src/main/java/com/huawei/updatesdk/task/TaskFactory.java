/*
 * Keeps a static map from request method names to TaskResult classes, filled by registerTask, from
 * which createTask builds a fresh result object for each request.
 */
package com.huawei.updatesdk.task;

import com.huawei.updatesdk.support.framework.task.bean.TaskResult;

import java.util.HashMap;
import java.util.Map;

import quanodor.StringDecryptor;

public class TaskFactory
{
    private static final Map<String, Class> classMap = new HashMap<String, Class>();
    
    public static TaskResult createTask(String name) throws InstantiationException, IllegalAccessException
    {
        Class<TaskResult> taskType = (Class<TaskResult>) classMap.get(name);
        if (false == (null == taskType))
        {
            // Needs a public no-argument constructor; an unknown name throws
            // InstantiationException instead of returning null.
            return taskType.newInstance();
        }
        throw new InstantiationException(StringDecryptor.decrypt("") + name);
    }
    
    public static void registerTask(String name, Class taskClass)
    {
        // Registering a name again replaces the earlier class.
        classMap.put(name, taskClass);
    }
}
