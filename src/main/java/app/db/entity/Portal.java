/*
 * Plain holder whose field names equal the portal columns. A null uid asks the insert for a new
 * id, and Binder stores the two booleans as 1 or 0.
 */
package app.db.entity;

/**
 * A row of the portal table. The UI's com.melvetia.mytv.db.entity.Portal is this row.
 */
public class Portal {
    public Long uid;
    public String name;
    public String url;
    public String path;
    public String final_url;
    public boolean is_active;
    public boolean url_visible;

    public Portal(Long uid, String name, String url, String path, String final_url, boolean is_active,
                  boolean url_visible) {
        this.uid = uid;
        this.name = name;
        this.url = url;
        this.path = path;
        this.final_url = final_url;
        this.is_active = is_active;
        this.url_visible = url_visible;
    }
}
