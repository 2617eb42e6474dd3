package com.valvador.goglbo.view.pickerview.utils;

/**
 * 同 DensityUtil
 */
public class DensityUtils extends DensityUtil {
}
