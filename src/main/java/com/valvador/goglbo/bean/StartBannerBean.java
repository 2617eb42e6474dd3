/*
 * Holds an index with two title strings, all set through the constructor and exposed as public
 * fields.
 */
package com.valvador.goglbo.bean;

public class StartBannerBean {
    public  int index;
    public String first_title;
    public String second_title;

    public  StartBannerBean(int index,String first_title,String second_title)
    {
        this.index = index;
        this.first_title = first_title;
        this.second_title = second_title;

    }
}
