/*
 * Serializable, so it can travel as an Intent extra, as DetailActivityTest passes it.
 */
package dravovan.drawing.huaban.entity;

import java.io.Serializable;

/**
 * An article: its title and the asset path of its HTML.
 */
public class ArticleModel implements Serializable {
    public String title;
    public String filePath;
}
