/*
 * Checks CityService against a freshly created database: looking up template cities by name,
 * letter and Chinese-prefix searches, hot cities, and saving, defaulting and deleting the user's
 * own cities.
 */
package com.jason.notes.modules.city.service;

import android.os.Environment;

import com.jason.notes.modules.city.model.CityInfo;
import com.jason.notes.modules.city.model.CityManagerInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {

    /**
     * Fills every field a user city needs; only the code and name vary between calls.
     */
    private CityManagerInfo userCity(String code, String name) {
        CityManagerInfo city = new CityManagerInfo();
        city.setCode(code);
        city.setName(name);
        city.setDay("晴");
        city.setNight("多云");
        city.setOrder("1");
        city.setDayType("0");
        city.setNightType("1");
        return city;
    }

    @Test
    public void citiesOfTheTemplateAndUserCities() {
        // Deleting the database file first makes the service build it again, so the counts are not
        // affected by earlier runs.
        new File(Environment.getDataDirectory(), "data/com.jason.notes/databases/notes.db").delete();
        CityService service = new CityService(RuntimeEnvironment.getApplication());

        CityInfo beijing = service.getCityInfo("北京");
        assertEquals("101010100", beijing.getCode());
        assertEquals(39.904, beijing.getLatitude(), 0.001);
        // A name not in the template gives null, not an exception.
        assertNull(service.getCityInfo("伦敦"));
        assertEquals(3, service.queryCityByName("ch").size());
        assertEquals("重庆", service.queryCityByName("cq").get(0).getName());
        assertEquals("广州", service.queryCityByName("广").get(0).getName());
        assertEquals(4, service.queryHotCity().size());

        service.saveUserCity(userCity("101010100", "北京"));
        service.saveUserCity(userCity("101020100", "上海"));
        // Marking the second city as default leaves the first non-default; here the list order
        // follows the order in which the cities were saved.
        service.updateUserCityDefault("101020100");
        List<CityManagerInfo> cities = service.queryCityManager();
        assertEquals(2, cities.size());
        assertFalse(cities.get(0).isDefault());
        assertTrue(cities.get(1).isDefault());
        assertEquals("多云", cities.get(1).getNight());

        // Deletes by code and name, leaving only the other city.
        service.deleteUserCity("101010100", "北京");
        cities = service.queryCityManager();
        assertEquals(1, cities.size());
        assertEquals("上海", cities.get(0).getName());
    }
}
