// Stand-in for the Play Core asset-pack service manager as SwitchRunnable's bundle task sees it
// (the same object TaskRunnable kind 4 reads as core.PackManager): its main handler and service
// provider.
package packs;

import android.os.Handler;
import android.os.Looper;

import core.PackManager;

import inject.InstanceSource;

public class ComponentHost extends PackManager {
    public Handler handler = new Handler(Looper.getMainLooper());
    public InstanceSource provider;
}
