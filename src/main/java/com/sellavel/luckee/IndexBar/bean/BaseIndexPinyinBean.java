/*
 * Holds the pinyin and index letter that an index-bar helper fills in for an item whose text comes
 * from getTarget. The index letter doubles as the item's suspension header text.
 */
package com.sellavel.luckee.IndexBar.bean;

import com.sellavel.luckee.IndexBar.suspension.ISuspensionInterface;

/**
 * 按拼音索引的列表项基类: 子类给出要转拼音的文字(getTarget),
 * IIndexBarDataHelper 填入拼音和索引字母(如 "A"), 索引字母也是悬停条的文字。
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * 索引字母
     */
    private String baseIndexTag;
    /**
     * getTarget() 的拼音
     */
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    /**
     * Setters return this so that calls can be chained.
     */
    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * 要转拼音的文字
     */
    public abstract String getTarget();

    /**
     * Every item reports a header; its text stays null until the index letter is filled in.
     */
    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
