package region;

/**
 * Supplies the four levels of the area picker (province, city, county, street) one level at a
 * time; each answer goes to the receiver passed in.
 */
public interface RegionProvider {

    void provideProvinces(RegionReceiver receiver);

    void provideCities(String provinceId, RegionReceiver receiver);

    void provideCounties(String cityId, RegionReceiver receiver);

    void provideStreets(String countyId, RegionReceiver receiver);
}
