/*
 * Adds nothing to MyExtensionModule; its empty constructor just runs the parent's no-argument
 * constructor.
 */
package com.valvador.goglbo.imcontent.model;

import com.valvador.goglbo.imcontent.MyExtensionModule;

/**
 * 会话输入栏的插件：沿用 MyExtensionModule（默认状态只有图片）
 */
public class SealExtensionModule extends MyExtensionModule {

    public SealExtensionModule() {
    }
}
