/*
 * Describes one menu entry as five strings. ListMenuActivity fills one per JSON object and hands
 * the list to its adapter.
 */
package nvn.apk.Objects;

public class ItemMenu {
	
	private String id, name, imageLink, totalClips, thumb;

	/**
	 * Starts every field as an empty string, so getters on an object filled only partly by setters
	 * do not return null.
	 */
	public ItemMenu() {
		this.id ="";
		this.name ="";
		this.imageLink ="";
		this.totalClips ="";
		this.thumb ="";
	}
	
	public ItemMenu(String id, String name, String imageLink, String totalClips, String thumb) {
		this.id = id;
		this.name = name;
		this.imageLink = imageLink;
		this.totalClips = totalClips;
		this.thumb = thumb;
	}
	
	public void setThumb (String thumb) {this.thumb = thumb;}
	public String getThumb () {return thumb;}
	
	/**
	 * The setter is named in the singular but stores totalClips, which getTotalClips returns.
	 */
	public void setTotalClip(String totalClips) {this.totalClips = totalClips;}
	public String getTotalClips() {return totalClips;}
	
	public void setMenuId (String id) {this.id = id;}
	public String getMenuId () {return id;}
	
	public void setMenuName (String name) {this.name = name;}
	public String getMenuName () {return name;}
	
	public void setImageLink (String imageLink) {this.imageLink = imageLink;}
	public String getImageLink () {return imageLink;}
}
