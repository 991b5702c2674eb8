package regionmodel;

/** One area of the picker: its id (the parent id of the next level) and its name. */
public class RegionItem {

    public String id;

    public String name;

    public RegionItem() {
    }
}
