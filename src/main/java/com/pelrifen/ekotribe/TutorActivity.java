package com.pelrifen.ekotribe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Attività che mostra l'elenco dei maestri.
 */
public class TutorActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = TutorActivity.class.getSimpleName();

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private ListView listView;
    private MapFragment mapFragment;
    GoogleMap map;

    /**
     * Apre l'attività dei dettagli di un maestro.
     * @param tutorId L'identificativo univoco del maestro.
     */
    void openTutorDetails(long tutorId) {
        // Apre l'attività dei dettagli di un maestro
        Intent intent = new Intent(this, TutorDetailsActivity.class);
        // The extra key must match the one TutorDetailsActivity reads. That activity finishes at
        // once when the id is missing or not positive.
        intent.putExtra("com.pelrifen.ekotribe.tutor_id", tutorId);
        startActivity(intent);
    }

    /**
     * Carica la mappa asincronamente.
     * @param location La posizione corrente
     */
    private void loadMap(Location location) {
        // Nothing is requested once map is set. addMarkers does nothing until then.
        if(map == null) {
            // Carica asincronamente la mappa
            mapFragment.getMapAsync(new MapReadyCallback(this, location));
        }
    }

    /**
     * Aggiunge i marker ai luoghi prossimi alla posizione corrente.
     * @param location La posizione corrente
     * @param tutors L'elenco dei maestri più vicini alla posizione corrente
     */
    private void addMarkers(Location location, List<Tutor> tutors) {
        // Markers are added only when the map exists. Before that, onLocationChanged loads the map,
        // whose callback calls it again.
        if(map != null) {
            LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());

            // The user's own marker goes first, then the markers of at most five tutors.
            map.addMarker(new MarkerOptions().
                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).
                    title("Sono qui!").
                    position(pos));

            // Prende i primi cinque maestri dell'elenco
            for(Tutor tutor : tutors.subList(0, Math.min(5, tutors.size()))) {
                float distanceFromCurrentLocation = tutor.getDistance();

                // Distances under 1000 m are shown in whole metres and larger ones in whole
                // kilometres, both truncated. For example, 999.9 m shows as 999 m and 1999 m shows
                // as 1 Km.
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .title(tutor.getFirstName() + " " + tutor.getLastName())
                        .position(new LatLng(tutor.getLatitude(), tutor.getLongitude()))
                        .snippet(distanceFromCurrentLocation < 1000 ?
                                String.format("Si trova a circa %d m di distanza in linea retta.", (int) distanceFromCurrentLocation) :
                                String.format("Si trova a circa %d Km di distanza in linea retta.", (int) (distanceFromCurrentLocation / 1000)));

                map.addMarker(options);
            }

            // Zoom level 8, centered on the user's position rather than on the tutors.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 8));
        }
    }

    /**
     * Visualizza l'elenco dei maestri.
     * @param tutors I maestri da visualizzare.
     */
    private void showTutors(List<Tutor> tutors) {
        listView.setAdapter(new TutorListAdapter(this, this, tutors));
    }

    /**
     * Costruisce l'object google API client, accedendo ad LocationServices API.
     */
    private synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Crea una nuova richiesta di aggiornamento sulla posizione.
     */
    private void createLocationRequest() {
        // Updates arrive about every 10 s, and never faster than every 5 s even when another
        // client requests more often.
        locationRequest = new LocationRequest()
                .setInterval(10000)
                .setFastestInterval(5000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Trova tutti i widget presenti nella vista, memorizzandone le referenze in campi privati.
     */
    private void findViews() {
        listView = ViewUtils.findView(this, R.id.list_view);
        mapFragment = (MapFragment) ViewUtils.findFragment(this, R.id.map_fragment);
    }

    /**
     * Richiamato quando lo stato di attività cambia (consente di accedere nuovamente ai servizi LocationServices API
     * dopo averli attivati).
     * @param requestCode Il valore di questo intero è lo stesso inviato in {@link
     *     #startActivityForResult(Intent, int)}.
     * @param resultCode Indica il risultato dell'attività.
     * @param data L'intento attraverso il quale vengono restituiti i dati, utilizzato nel caso in cui
     *            <code>resultCode</code> abbia valore {@code Activity.RESULT_OK}.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to getErrorDialog in onResume and to
        // startResolutionForResult in onConnectionFailed. OK reconnects unless a connection is
        // already in progress or established. Cancel closes the activity.
        if(requestCode == 1) {
            switch(resultCode) {
                case Activity.RESULT_OK:
                    if(!apiClient.isConnecting() && !apiClient.isConnected()) {
                        apiClient.connect();
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
            }
        }
    }

    /**
     * Richiamato dal client per indicare che la connessione ai servizi del client API è riuscita.
     * @param bundle I dati che possono essere utilizzati nella connessione.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Se i permessi sono concessi, utilizza l'ultima posizione nota; se non disponibile,
        // richiede gli aggiornamenti della posizione.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Either the fine or the coarse permission is enough. With neither, nothing happens
            // and no updates are requested.
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if(currentLocation == null) {
                // The activity itself receives these updates in onLocationChanged. They are
                // removed in onStop.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            } else {
                loadMap(currentLocation);
            }
        }
    }

    /**
     * Notifica il fallimento della connessione ai servizi Google API.
     * @param connectionResult Informa sullo stato della connessione fallita.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if(connectionResult.hasResolution()) {
            try {
                // Inizia una intent per la risoluzione del problema, indicando un numero di
                // richiesta non negativo
                connectionResult.startResolutionForResult(this, 1);
            } catch(IntentSender.SendIntentException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Richiamato dal client per segnalare che la connessione ai servizi Google API è stata sospesa.
     * @param cause Il codice che informa sulla causa della sospensione.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, String.format("Connessione a Google Play Services sospesa (Codice: %d).", cause));
    }

    /**
     * Inizializza l'attività.
     * @param savedInstanceState Lo stato precedente dell'attività.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutor_activity);

        findViews();

        // The list starts from getTutors() and is replaced with queryTutors(location) on every
        // location update.
        showTutors(getDatabase().getTutors());
        // The client must exist before onStart, which calls connect on it.
        buildApiClient();
        createLocationRequest();
    }

    /**
     * Utilizzato per l'aggiornamento sulla posizione.
     * @param location La posizione.
     */
    @Override
    public void onLocationChanged(Location location) {
        List<Tutor> tutors = getDatabase().queryTutors(location);

        showTutors(tutors);
        addMarkers(location, tutors);
        loadMap(location);
    }

    /**
     * Controllo che segnala se Google Services SDK è disponibile sul dispositivo. Visualizza il dialogo
     * per l'aggiornamento dell'APK nel caso in cui non fosse disponibile.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GoogleApiAvailability gms = GoogleApiAvailability.getInstance();
        int availability = gms.isGooglePlayServicesAvailable(this);

        if(availability != ConnectionResult.SUCCESS){
            // Request code 1 sends the outcome back to onActivityResult.
            gms.getErrorDialog(this, availability, 1, new CancelDialogListener(this)).show();
        }
    }

    /**
     * Avvia la connessione ai servizi Google.
     */
    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect(); // Connessione ai servizi di LocationServices API
    }

    /**
     * Utilizzato per interrompere la richiesta di aggiornamento della posizione.
     */
    @Override
    protected void onStop() {
        if(apiClient.isConnected()) {
            // Updates are removed before disconnecting, while the client is still connected. If it
            // never connected, both steps are skipped.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
        super.onStop();
    }
}
