/*
 * JobIntentService runs onHandleWork off the main thread. The intent's content is ignored, and the
 * only work is to make the repository singleton get built.
 */
package com.welnora.jigsaw.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.levels.GameRepository;

/**
 * Start-up job queued by the splash screen: it starts the app's data (the repository and its
 * cached preferences) off the main thread.
 */
public class StartAppJobService extends JobIntentService {

    /**
     * All work enqueued for this service has to share this one id.
     */
    public static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, StartAppJobService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        GameRepository.getInstance(getApplicationContext());
    }
}
