// Stand-in for the Unity engine's interface: the callbacks that Unity makes on the activity.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
