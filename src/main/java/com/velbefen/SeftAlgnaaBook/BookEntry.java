/*
 * Serializable data holder for one book item: index, title, subtitle, quote, category, language,
 * source, summary and an author image name. The list adapter reads the title, quote, category and
 * author image from it to fill each row. The full constructor sets every field except summary,
 * which only setSummary assigns. The no-argument constructor leaves all strings null and index
 * zero.
 */
package com.velbefen.SeftAlgnaaBook;

import java.io.Serializable;

public class BookEntry implements Serializable {
    private String source;
    private String category;
    private String summary;
    private String language;
    /**
     * A bare asset name, not a path: the adapter opens authors/<authorImage>.jpg and shows a
     * placeholder when that fails.
     */
    private String authorImage;
    private int index;
    private String title;
    private String quote;
    private String subtitle;

    public BookEntry() {

    }
    /**
     * Arguments run index, title, quote, category, authorImage, language, subtitle, source, which
     * is not the field order; all but index are Strings, so swapped arguments still compile.
     */
    public BookEntry(int index, String title, String quote, String category, String authorImage, String language, String subtitle, String source){
        this.index = index;
        this.title = title;
        this.quote = quote;
        this.category = category;
        this.authorImage = authorImage;
        this.language = language;
        this.subtitle = subtitle;
        this.source = source;
    }

    /**
     * Accessors for category, summary, language, author image and index are package-private, while
     * those for title, subtitle, source and quote are public.
     */
    String getCategory() {
        return category;
    }
    String getSummary() {
        return summary;
    }
    String getLanguage() {
        return language;
    }
    String getAuthorImage() {
        return authorImage;
    }
    int getIndex() {
        return index;
    }
    public String getTitle() {
        return title;
    }
    public String getSubtitle() {return subtitle;}
    public String getSource() {
        return source;
    }
    public String getQuote() {
        return quote;
    }


    void setCategory(String category) {
        this.category = category;
    }
    void setSummary(String summary) {
        this.summary = summary;
    }
    void setLanguage(String language) {
        this.language = language;
    }
    void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }
    void setIndex(int index) {
        this.index = index;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSubtitle(String subtitle) {this.subtitle = subtitle;}
    public void setSource(String source) {
        this.source = source;
    }
    public void setQuote(String quote) {
        this.quote = quote;
    }
}
