/*
 * A named min and max range held as strings, with a private checked flag exposed through isChecked
 * and setChecked.
 */
package com.valvador.goglbo.bean;

public class PayBean  {

    public String name="";
    public String min ="";
    public String max ="";
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
