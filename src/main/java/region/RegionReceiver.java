package region;

import java.util.List;

import regionmodel.RegionItem;

/** Receives the items of one level of the area picker. */
public interface RegionReceiver {

    void receive(List<RegionItem> items);
}
