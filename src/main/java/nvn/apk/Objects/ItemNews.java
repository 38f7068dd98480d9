package nvn.apk.Objects;

/**
 * One course row as the raw pages and push messages give it; every field is a string,
 * last_update included (seconds since the epoch, as text).
 */
public class ItemNews {

	private String id, name, brief, image, app_id, menu_id, last_update;

	public void setId (String id) {this.id = id;}
	public String getId () {return id;}

	public void setName (String name) {this.name = name;}
	public String getName () {return name;}

	public void setBrief (String brief) {this.brief = brief;}
	public String getBrief () {return brief;}

	public void setImage (String image) {this.image = image;}
	public String getImage () {return image;}

	public void setApp_id (String app_id) {this.app_id = app_id;}
	public String getApp_id () {return app_id;}

	public void setMenu_id (String menu_id) {this.menu_id = menu_id;}

	public void setLast_update (String last_update) {this.last_update = last_update;}
	/**
	 * Holds whatever text the parser put here; search results store a formatted duration such as
	 * "01 : 02 : 05" rather than a timestamp.
	 */
	public String getLast_update () {return last_update;}
}
