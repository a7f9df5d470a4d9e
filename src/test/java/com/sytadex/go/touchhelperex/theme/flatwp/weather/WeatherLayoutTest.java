/*
 * Drives the weather panel end to end under Robolectric in a British English locale, where Celsius
 * is the default. Before each test, the unit and weather-manager singletons are cleared and a
 * loopback HTTP server starts. That server answers only Paris with fixed Fahrenheit JSON, and its
 * address is stored as server_url in the weather_settings preferences. A new WeatherLayout starts
 * WeatherService, and runStartedService turns that start into a running service whose geocoder
 * names Paris. waitUntil then idles the main looper until the result reaches the views, which are
 * read through their private fields by reflection.
 */
package com.sytadex.go.touchhelperex.theme.flatwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.sytadex.go.touchhelperex.clean.CleanManager;
import com.sytadex.go.touchhelperex.theme.flatwp.R;
import com.sytadex.go.touchhelperex.theme.knobs.top.KnobsWeatherView;
import com.sytadex.utils.components.DataBroadcaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class WeatherLayoutTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Activity activity;
	private HttpServer server;
	private ServiceController<WeatherService> service;

	@Before
	public void setUp() throws Exception {
		// Both singletons are static and outlive a test, so a unit chosen or data received in one
		// test would otherwise leak into the next; WeatherManager's field is not accessible, hence
		// the reflection below.
		TemperatureUnitManager.instance = null;
		Field manager = WeatherManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		// Paris now 68F sunny; five days 59F to 75F, cloudy.
		StringBuilder json = new StringBuilder("{\"now\":{\"weatherType\":2,\"currentTemp\":68,"
				+ "\"highTemp\":75,\"lowTemp\":59,\"summary\":\"Sunny\"},\"forecast\":[");
		for (int i = 0; i < 5; i++) {
			json.append(i > 0 ? "," : "").append("{\"weekDate\":\"Wed\",\"dayLabel\":"
					+ "\"2026-12-16\",\"statusType\":3,\"highTemp\":75,\"lowTemp\":59}");
		}
		final byte[] paris = json.append("]}").toString().getBytes("UTF-8");
		// Port 0 lets the system pick a free port, read back later through getAddress.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/weather", exchange -> {
			boolean known = exchange.getRequestURI().getQuery().contains("city=Paris");
			// A request whose query lacks city=Paris gets 404, and a length of -1 tells HttpServer
			// that no body follows, so nothing is written for it.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? paris.length : -1);
			if (known) {
				exchange.getResponseBody().write(paris);
			}
			exchange.close();
		});
		server.start();
		// commit writes synchronously, so the URL is stored before any layout or service in the
		// test reads it.
		app.getSharedPreferences("weather_settings", 0).edit()
				.putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort())
				.commit();
	}

	@After
	public void tearDown() {
		server.stop(0);
		if (service != null) {
			service.destroy();
		}
	}

	private static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * The coordinates barely matter, since the geocoder set in runStartedService names Paris for
	 * any lookup; what each test varies is which provider has a last known fix.
	 */
	private void setLocation(String provider) {
		Location location = new Location(provider);
		location.setLatitude(48.85);
		location.setLongitude(2.35);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(provider,
				location);
	}

	/** Runs the service the panel started, with the geocoder naming Paris. */
	private void runStartedService() throws Exception {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(WeatherService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(WeatherService.class, intent).create();
		Address address = new Address(Locale.UK);
		address.setLocality("Paris");
		// The geocoder is reached through the static WeatherService.updater's locator and set
		// before startCommand, so the lookup that follows the fix resolves to Paris.
		shadowOf((Geocoder) get(WeatherService.updater.locator, "geocoder"))
				.setFromLocation(Collections.singletonList(address));
		service.startCommand(0, 1);
	}

	/**
	 * Polls up to 400 times with 25 ms sleeps, about ten seconds, idling the main looper each
	 * round so results posted to it are delivered; the final assert fails the test if the
	 * condition never held.
	 */
	private static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static void assertDetail(WeatherLayout layout, String city, String temperature,
			int iconId) throws Exception {
		View detail = layout.getChildAt(0);
		assertEquals(city, get(detail, "cityName"));
		assertEquals(temperature, get(detail, "temperatureText"));
		assertEquals(iconId, shadowOf((Bitmap) get(detail, "icon")).getCreatedFromResId());
	}

	private static void assertRows(WeatherLayout layout, String temperatures) throws Exception {
		RecentWeatherList list = (RecentWeatherList) layout.getChildAt(2);
		assertEquals(5, list.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(temperatures, get(list.getChildAt(i), "temperatureText"));
		}
	}

	@Test
	public void panelShowsLocatedCityWeatherAndRemembersFahrenheit() throws Exception {
		setLocation(LocationManager.NETWORK_PROVIDER);
		final WeatherLayout layout = new WeatherLayout(activity);
		runStartedService();
		waitUntil(() -> "Paris".equals(get(layout.getChildAt(0), "cityName")));

		// The en-GB locale gives Celsius: 68F becomes (68 - 32) * 5 / 9 = 20, and the rows' 59F
		// and 75F become 15.0 and 23.888..., shown as 23.9.
		assertDetail(layout, "Paris", "20", R.drawable.weather_sunny_day);
		assertEquals("Sunny", get(layout.getChildAt(0), "summary"));
		assertRows(layout, "15.0-23.9℃");
		View row = ((RecentWeatherList) layout.getChildAt(2)).getChildAt(4);
		// The date text joins weekDate with the month and day part of dayLabel.
		assertEquals("Wed 12-16", get(row, "dateText"));
		assertEquals(R.drawable.weather_cloudy_day_small,
				shadowOf((Bitmap) get(row, "icon")).getCreatedFromResId());

		// Clicking the panel opens the unit dialog; item 1 switches to Fahrenheit, after which the
		// server's raw 68, 59 and 75 show unconverted.
		layout.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertDetail(layout, "Paris", "68", R.drawable.weather_sunny_day);
		assertRows(layout, "59.0-75.0℉");

		// Reopening the panel keeps Fahrenheit, also as the dialog's choice.
		layout.release();
		// No service runs for this new layout, so both the last Paris data and the Fahrenheit
		// choice must outlive the released one.
		WeatherLayout reopened = new WeatherLayout(activity);
		assertDetail(reopened, "Paris", "68", R.drawable.weather_sunny_day);
		assertRows(reopened, "59.0-75.0℉");
		reopened.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
	}

	@Test
	public void serverDownKeepsPlaceholdersAndSchedulesRetry() throws Exception {
		// With the server stopped before the service starts, the fetch fails and a
		// RefreshTimerTask is left as the retry, while the views keep their placeholders.
		server.stop(0);
		setLocation(LocationManager.NETWORK_PROVIDER);
		WeatherLayout layout = new WeatherLayout(activity);
		runStartedService();
		waitUntil(() -> service.get().retryTask instanceof RefreshTimerTask);

		assertFalse(service.get().pendingUpdate);
		assertDetail(layout, "UnKnown", "--", R.drawable.weather_na);
		assertRows(layout, "??-??℃");
	}

	@Test
	public void closedViewsStopHearingTheManager() throws Exception {
		WeatherLayout layout = new WeatherLayout(activity);
		KnobsWeatherView top = new KnobsWeatherView(activity, null);
		activity.setContentView(top);
		// release must take the layout off WeatherManager's listener list, and replacing the
		// content view detaches the KnobsWeatherView.
		layout.release();
		activity.setContentView(new View(activity));
		Field listeners = DataBroadcaster.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertFalse(((List<?>) listeners.get(WeatherManager.getInstance())).contains(layout));

		CityWeather weather = new CityWeather();
		weather.cityName = "Paris";
		WeatherManager.getInstance().onDataChanged(-1, Collections.singletonList(weather));
		// The detached top view must ignore the Paris update, so its text stays at the
		// placeholder.
		assertEquals("UnKnown", get(top, "weatherText"));
	}

	@Test
	public void noFixFromAnyProviderSchedulesLocationRetry() throws Exception {
		// No provider has a last known location here, so no city can be looked up and a
		// WeatherUpdateTask is scheduled as the retry.
		new WeatherLayout(activity);
		runStartedService();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(service.get().pendingUpdate);
		assertTrue(service.get().retryTask instanceof WeatherUpdateTask);
		assertTrue(service.get().retryTask.scheduledExecutionTime() > 0);
	}

	@Test
	public void gpsFixIsUsedWhenNetworkHasNone() throws Exception {
		setLocation(LocationManager.GPS_PROVIDER);
		final WeatherLayout layout = new WeatherLayout(activity);
		runStartedService();
		waitUntil(() -> "Paris".equals(get(layout.getChildAt(0), "cityName")));
	}

	@Test
	public void refreshButtonRestartsServiceOncePerFiveMinutes() throws Exception {
		WeatherLayout layout = new WeatherLayout(activity);
		// Constructing the layout already starts the service once; this drains that start so only
		// the clicks' starts remain.
		assertTrue(shadowOf(app).getNextStartedService() != null);

		// Child 1 is the refresh button; of two quick clicks only the first starts the service,
		// the second falling inside the five-minute window.
		layout.getChildAt(1).performClick();
		layout.getChildAt(1).performClick();
		assertEquals(WeatherService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void fahrenheitLocaleShowsRawValuesAndStoresTheUnit() throws Exception {
		WeatherLayout layout = new WeatherLayout(activity);
		assertRows(layout, "??-??℉");
		CityWeather weather = new CityWeather();
		weather.cityName = "Paris";
		weather.currentTemp = 68;
		List<CityWeather> datas = new ArrayList<CityWeather>();
		datas.add(weather);
		WeatherManager.getInstance().onDataChanged(-1, datas);

		assertEquals("68", get(layout.getChildAt(0), "temperatureText"));
		// The unit taken from the en-US locale is written to CleanManager, which reports it as 2.
		assertEquals(2, CleanManager.getInstance(app).getTemperatureUnit());
	}

	@Test
	public void noDataTemperatureAndShortForecastShowPlaceholders() throws Exception {
		WeatherLayout layout = new WeatherLayout(activity);
		CityWeather weather = new CityWeather();
		weather.cityName = "Paris";
		// -10000 marks a missing temperature and shows as --.
		weather.currentTemp = -10000;
		WeatherManager.getInstance().onDataChanged(-1, Collections.singletonList(weather));
		assertEquals("--", get(layout.getChildAt(0), "temperatureText"));

		// Only three days are dispatched: 41F and 50F become 5.0 and 10.0, and rows 3 and 4 keep
		// their ??-?? placeholders.
		DailyForecast[] days = new DailyForecast[3];
		for (int i = 0; i < days.length; i++) {
			days[i] = new DailyForecast();
			days[i].high = 50;
			days[i].low = 41;
		}
		WeatherManager.getInstance().dispatchForecasts(days);
		RecentWeatherList list = (RecentWeatherList) layout.getChildAt(2);
		assertEquals("5.0-10.0℃", get(list.getChildAt(2), "temperatureText"));
		assertEquals("??-??℃", get(list.getChildAt(3), "temperatureText"));
	}
}
