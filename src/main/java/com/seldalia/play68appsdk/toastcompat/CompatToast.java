/*
 * Wraps a Toast so that a WindowManager.BadTokenException thrown while the toast's window is
 * handled goes to an error listener instead of propagating. makeText builds the toast over a
 * SafeContext, whose window service is a proxy around the real WindowManager. Every call passes
 * through the proxy, and only that one exception is caught. The proxy reads the listener field at
 * the moment of failure, so setting it any time before then is enough.
 */
package com.seldalia.play68appsdk.toastcompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * A Toast that survives API 25's WindowManager.BadTokenException: when the toast's window token
 * has gone, the error listener is called instead of crashing the app.
 */
public class CompatToast {

    public interface OnErrorListener {
        void onError(CompatToast toast);
    }

    private Toast toast;
    private OnErrorListener onErrorListener;

    public static CompatToast makeText(Context context, CharSequence text, int duration) {
        CompatToast compatToast = new CompatToast();
        // The inner-class creation ties the SafeContext to this CompatToast, so the proxy can
        // reach its listener.
        compatToast.toast = Toast.makeText(compatToast.new SafeContext(context), text, duration);
        return compatToast;
    }

    public CompatToast setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public void show() {
        toast.show();
    }

    /**
     * The toast's view is inflated in this context, so the toast shows through its window manager.
     */
    private class SafeContext extends ContextWrapper {

        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Returning this rather than the real application context keeps lookups made through
            // getApplicationContext inside the wrapper, so they also get the proxied window
            // manager.
            return this;
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                // The inflater is cloned into this context, so views it inflates carry the wrapper
                // as their context.
                return LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            Object service = super.getSystemService(name);
            if (!Context.WINDOW_SERVICE.equals(name)) {
                return service;
            }
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                    (proxy, method, args) -> {
                        try {
                            // Reflection wraps anything the real method throws in
                            // InvocationTargetException; the cause is the original exception.
                            return method.invoke(service, args);
                        } catch (InvocationTargetException e) {
                            if (!(e.getCause() instanceof WindowManager.BadTokenException)) {
                                // Any other failure is rethrown unchanged, so only the bad-token
                                // case is absorbed.
                                throw e.getCause();
                            }
                            if (onErrorListener != null) {
                                onErrorListener.onError(CompatToast.this);
                            }
                            return null;
                        }
                    });
        }
    }
}
