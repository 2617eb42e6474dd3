/*
 * Callback contract that carries a chosen position, its title and a value string.
 */
package lib.frame.view.filterview.interfaces;

/**
 * 筛选完成
 */
public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
