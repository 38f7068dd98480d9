package nvn.apk.Objects;

/**
 * A course from another list (MyHandler.getListNewsOther); it has the same fields as ItemNews.
 */
public class ItemNewsOther extends ItemNews {
}
