package com.games.gp.sdks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SendMessage posts to the main looper, where OnHandlerMessage handles the message.
 */
public abstract class HandlerAble {
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            OnHandlerMessage(msg);
        }
    };

    public void SendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    protected abstract void OnHandlerMessage(Message msg);
}
