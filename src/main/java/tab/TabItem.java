package tab;

/** One tab of BottomNavBar: its label, its icons when selected and not, and its label colours. */
public class TabItem {

    final String label;
    final int selectedIcon;
    final int unselectedIcon;
    final int selectedColor;
    final int unselectedColor;

    public TabItem(String label, int selectedIcon, int unselectedIcon, int selectedColor, int unselectedColor) {
        this.label = label;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon(boolean selected) {
        return selected ? selectedIcon : unselectedIcon;
    }

    public int getColor(boolean selected) {
        return selected ? selectedColor : unselectedColor;
    }
}
