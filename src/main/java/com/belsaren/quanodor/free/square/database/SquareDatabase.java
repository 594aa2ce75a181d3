/*
 * Keeps one Room database per process and exposes two DAOs from it. Callers go through
 * Companion.getDatabase, which checks INSTANCE without locking, then checks it again under the
 * Companion's monitor, and builds the database on first use.
 */
package com.belsaren.quanodor.free.square.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import quanodor.ArtifactRepository;
import quanodor.MissionDao;
import quanodor.StringDecryptor;

/**
 * 广场数据库类
 */
public abstract class SquareDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = StringDecryptor.decrypt("");
    /**
     * 单例数据库实例
     */
    private static volatile SquareDatabase INSTANCE;

    public static final Companion Companion = new Companion();
    
    /**
     * 第一个数据访问对象获取
     * @return DAO接口
     */
    public abstract ArtifactRepository getSquareDao();
    
    /**
     * 第二个数据访问对象获取
     * @return DAO接口
     */
    public abstract MissionDao getPostDao();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 获取数据库单例实例 （双重检查锁定模式）
         * @param context 应用上下文
         * @return 数据库实例
         */
        public final SquareDatabase getDatabase(Context context) {
            
            // Copied into a local so the common path reads the volatile field only once.
            SquareDatabase instance = INSTANCE;
            if (instance == null) {
                // Only one Companion exists, so this lock lets a single thread build the database,
                // and the second read catches a thread that lost the race.
                synchronized (this) {
                    instance = INSTANCE;
                    if (instance == null) {
                        instance = INSTANCE = buildDatabase(context);
                    }
                }
            }
            return instance;
        }
        
        /**
         * 构建数据库实例
         * @param context 应用上下文
         * @return 新创建的数据库实例
         */
        private final SquareDatabase buildDatabase(Context context) {
            // The application context is passed so that the long-lived singleton holds no
            // Activity.
            return Room.databaseBuilder(
                            context.getApplicationContext(),
                            SquareDatabase.class,
                            StringDecryptor.decrypt("")
                    )
                    .build();
        }
    }
}
