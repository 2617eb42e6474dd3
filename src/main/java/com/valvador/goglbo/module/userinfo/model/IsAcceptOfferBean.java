/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.valvador.goglbo.module.userinfo.model;

public class IsAcceptOfferBean {
}
