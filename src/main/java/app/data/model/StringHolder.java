/*
 * Wraps a public list of strings, which stays null until assigned.
 */
package app.data.model;

import java.util.ArrayList;

public class StringHolder{

    public ArrayList<String> items;

}
