/*
 * Read-only entry in the list of collected articles: the article id plus the picture and title
 * shown for it.
 */
package com.mirovan.uyizhai.model.bean;

/**
 * 收藏的文章。
 */
public class ArticleCollectBean {

    // 文章id
    private int aid;
    private String pic;
    private String title;

    public int getAid() {
        return aid;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
