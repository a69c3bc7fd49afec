package app.weight.util;

/*
 * Listener for editing a list item
 * */
public interface ItemEditListener {
    /**
     * @param position Position of the item in the list
     * @param mode     Second value passed by the caller
     */
    public void onItemEdit(int position, int mode);
}
