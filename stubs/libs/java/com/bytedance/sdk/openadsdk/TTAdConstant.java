// Stand-in for the Pangle ad SDK: constants the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;

    enum RitScenes { CUSTOMIZE_SCENES }
}
