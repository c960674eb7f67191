/*
 * Builds the fixed set of category buttons: getData returns a new mutable list on every call, one
 * model per TITLES entry in the same order, so callers may change it freely.
 */
package dravovan.drawing.huaban.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An avatar category; its title is the title column in comic.db.
 */
public class BtnModel {
    private static final String[] TITLES = {"卡通", "动漫", "情侣", "可爱", "男生", "女生", "风景", "宠物"};

    public String title;

    public BtnModel(String title) {
        this.title = title;
    }

    public static List<BtnModel> getData() {
        List<BtnModel> list = new ArrayList<>();
        for (String title : TITLES) {
            list.add(new BtnModel(title));
        }
        return list;
    }
}
