/*
 * Declares the steps that prepare pinyin-indexed beans for an index bar: conversion to pinyin,
 * sorting, filling index tags, and building the sorted list in a given index order. Every step
 * returns the helper, so the calls can be chained.
 */
package com.sellavel.luckee.IndexBar.helper;

import com.sellavel.luckee.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /**
     * 把数据转换为拼音
     */
     IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 对数据进行排序
     */
     IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 填充index数据
     */
     IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);


    /**
     * 获取已经排序好并且，选中index的list
     * @param indexDatas 指定 index的显示前后顺序
     */
     IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);


}
