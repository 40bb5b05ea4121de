/*
 * Lets the user pick a province, a city and a county from three linked lists and returns the
 * choice as the activity result. initListener fetches all three levels from one endpoint with type
 * 1, 2 and 3. The replies may arrive in any order, so each one reruns the province and city
 * filters, which fill the city and county lists once their data is present. Tapping a province
 * refilters cities and counties, and tapping a city refilters counties. Children are matched to
 * their parent by the leading digits of their ids.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterRegion;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelRegion;
import com.branoza.pyt.model.ModelRegionJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RegionSelectActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.listview_province)
    ListView listview_province;
    @BindView(R.id.listview_city)
    ListView listview_city;
    @BindView(R.id.listview_county)
    ListView listview_county;
    @BindView(R.id.textview_save_region)
    TextView textview_save_region;

    /**
     * The current choice at each level. Filtering sets selectedCity and selectedCounty to the
     * first match, so they can be non-null before the user taps anything.
     */
    ModelRegion selectedProvince;
    ModelRegion selectedCity;
    ModelRegion selectedCounty;
    List<ModelRegion> provinces;
    /**
     * The full city and county lists from the server. filteredCities and filteredCounties hold the
     * subsets on screen, and clicks index into those subsets.
     */
    List<ModelRegion> cities;
    List<ModelRegion> counties;
    List<ModelRegion> filteredCities;
    List<ModelRegion> filteredCounties;
    AdapterRegion provinceAdapter;
    AdapterRegion cityAdapter;
    AdapterRegion countyAdapter;
    String regionName = "选择收货地址省市区";
    String regionCode = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_region_select);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("选择地区");

        // The lists passed here are assigned only in getRegion's replies; the adapters receive
        // their data later through setData.
        provinceAdapter = new AdapterRegion(activity, provinces);
        cityAdapter = new AdapterRegion(activity, cities);
        countyAdapter = new AdapterRegion(activity, counties);
        listview_province.setAdapter(provinceAdapter);
        listview_city.setAdapter(cityAdapter);
        listview_county.setAdapter(countyAdapter);

        listview_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // indexSelect marks the highlighted row. The city and county highlights are
                // cleared because both lists are about to be refilled.
                provinceAdapter.indexSelect = position;
                provinceAdapter.notifyDataSetChanged();

                cityAdapter.indexSelect = -1;
                cityAdapter.notifyDataSetChanged();

                countyAdapter.indexSelect = -1;
                countyAdapter.notifyDataSetChanged();

                // The province list is never filtered, so the row position indexes provinces
                // directly.
                selectedProvince = provinces.get(position);

                // filterProvince refills the cities and preselects the first one; filterCity then
                // refills the counties for that city and preselects the first county.
                filterProvince();
                filterCity();
            }
        });

        listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.indexSelect = position;
                cityAdapter.notifyDataSetChanged();

                countyAdapter.indexSelect = -1;
                countyAdapter.notifyDataSetChanged();

                // The city list shows filteredCities, so position indexes that subset, not cities.
                selectedCity = filteredCities.get(position);

                filterCity();
            }
        });

        listview_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyAdapter.indexSelect = position;
                countyAdapter.notifyDataSetChanged();

                selectedCounty = filteredCounties.get(position);
            }
        });

        textview_save_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes ahead only when a province, a city and a county are all set; if any
                // is missing, the same prompt is shown and the screen stays open.
                if (selectedProvince != null) {
                    // Assigning rather than appending resets both strings on each tap. For
                    // example, ids 110000, 110100 and 110101 give the code 110000-110100-110101,
                    // and the names are joined the same way.
                    regionCode = selectedProvince.id + "";
                    regionName = selectedProvince.name;

                    if (selectedCity != null) {
                        regionCode += "-" + selectedCity.id;
                        regionName += "-" + selectedCity.name;

                        if (selectedCounty != null) {
                            regionCode += "-" + selectedCounty.id;
                            regionName += "-" + selectedCounty.name;

                            Intent intent = new Intent();
                            intent.putExtra("CODE", regionCode);
                            intent.putExtra("Region", regionName);
                            // The id code goes in the CODE extra and the joined names in Region,
                            // returned with RESULT_OK.
                            RegionSelectActivity.this.setResult(RegionSelectActivity.this.RESULT_OK, intent);

                            finish();
                        } else {
                            Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The three levels load in parallel, and nothing assumes which reply arrives first.
        getRegion("1");
        getRegion("2");
        getRegion("3");
    }

    private void getRegion(final String type) {

        OkHttpUtils
                .get()
                .url("https://www.shop.example/ppgMobileShop/province/getProvince")
                .addHeader("token", ApplicationContext.token)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            ModelRegionJson result = JSONHelper.fromJSONObject(response, ModelRegionJson.class);
                            if (result != null && result.getCode() == 200) {
                                // type, captured from the call, decides which list the reply
                                // fills.
                                if (type.equalsIgnoreCase("1")) {
                                    provinces = result.getData();
                                    if (provinces != null) {
                                        provinceAdapter.setData(provinces);
                                        if (provinces.size() > 0) {
                                            // The first province is preselected without a
                                            // highlight, so cities can be filtered as soon as
                                            // their list arrives.
                                            selectedProvince = provinces.get(0);
                                        }
                                    }
                                } else if (type.equalsIgnoreCase("2")) {
                                    cities = result.getData();
                                } else if (type.equalsIgnoreCase("3")) {
                                    counties = result.getData();
                                }
                            }
                            // Runs after every non-null reply, whatever its code; each filter does
                            // nothing until the data it needs is present.
                            filterProvince();
                            filterCity();
                        }
                    }
                });
    }
    private void filterProvince() {
        // Needs a province with a positive id and a loaded, non-empty city list; otherwise the
        // city and county lists keep their current contents.
        if (selectedProvince != null && selectedProvince.id > 0 && cities != null && cities.size() > 0) {
            filteredCities = filterRegion(cities, selectedProvince, 0);
            cityAdapter.setData(filteredCities);
            // When no city matches, no city stays selected, so saving asks for a region rather
            // than keeping a county of an earlier province.
            selectedCity = null;
            if (filteredCities != null && filteredCities.size() > 0) {
                selectedCity = filteredCities.get(0);
            }
            // When selectedCity is null, filterRegion returns an empty list, so the county list is
            // cleared.
            filteredCounties = filterRegion(counties, selectedCity, 1);
            countyAdapter.setData(filteredCounties);
        }
    }

    private void filterCity() {
        // Also needs counties to be loaded; until then, the county list and selectedCounty are
        // left as they are.
        if (selectedCity != null && selectedCity.id != null && selectedCity.id > 0 && counties != null && counties.size() > 0) {
            filteredCounties = filterRegion(counties, selectedCity, 1);
            // When no county matches, selectedCounty becomes null, which blocks saving.
            selectedCounty = filteredCounties.size() > 0 ? filteredCounties.get(0) : null;
            countyAdapter.setData(filteredCounties);
        }
    }

    // Region ids carry the province/city/county in two-digit groups; children share the parent's leading digits.
    private List<ModelRegion> filterRegion(List<ModelRegion> source, ModelRegion parent, int level) {
        List<ModelRegion> result = new ArrayList<>();

        if (parent != null && parent.id != null && source != null) {
            // Level 0 divides ids by 10000 and level 1 by 100. For example, parent 110000 at level
            // 0 gives 11, and city 110100 / 10000 = 11 matches; parent 110100 at level 1 gives
            // 1101, which county 110101 matches.
            int parentIdDigitNum = 2 - level;
            int filterFactor = (int)Math.pow(10, 2 * parentIdDigitNum);
            int filterId = parent.id / filterFactor;
            for(int i = 0; i < source.size(); i++) {
                if (source.get(i).id == 659009) {
                    Log.i("region:", source.get(i).id + "");
                }
                // Integer division drops the lower digit groups, so any id in the parent's range
                // matches.
                if (source.get(i).id / filterFactor == filterId) {
                    result.add(source.get(i));
                }
            }
        }

        // The result is never null: a null parent, parent id or source gives an empty list.
        return result;
    }
}
