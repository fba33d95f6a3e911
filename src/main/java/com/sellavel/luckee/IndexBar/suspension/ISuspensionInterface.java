/*
 * Lets a list item report whether it shows a floating index header, and with what text.
 */
package com.sellavel.luckee.IndexBar.suspension;

public interface ISuspensionInterface {

    /**
     * @return 是否需要显示索引条
     */
     boolean isShowSuspension();

    /**
     * @return 索引条的文字
     */
     String getSuspensionTag();

}
