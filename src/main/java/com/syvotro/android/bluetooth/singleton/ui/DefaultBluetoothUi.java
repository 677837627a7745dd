/*
 * Implements the Bluetooth screen as an exclusive GuiPiece placed in box 0. Its scan and stop
 * buttons call startDiscovery and stopDiscovery on the BluetoothManager singleton. showDevices
 * splits the incoming devices into bonded and other devices. Each group gets a row adapter and a
 * wrapper list that are kept index-aligned, so a tapped row position maps straight to the device
 * passed to connectDevice. The remaining callbacks only toggle visibility or set the status text.
 * Every view and adapter field is null until onCreateView runs, so those callbacks depend on it
 * having run first.
 */
package com.syvotro.android.bluetooth.singleton.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.R;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.device.BondState;
import com.syvotro.android.bluetooth.singleton.BluetoothManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultBluetoothUi extends GuiPiece implements BluetoothUi {

    /**
     * Row text for bonded devices; row i always describes pairedDevices.get(i), except for the
     * placeholder row that showDevices adds for an empty input.
     */
    private ArrayAdapter<String> pairedDeviceAdapter;
    private ArrayAdapter<String> newDeviceAdapter;
    /**
     * Wrappers behind the paired rows, filled in the same order as pairedDeviceAdapter so a click
     * position indexes into this list.
     */
    private List<BluetoothDeviceWrapper> pairedDevices = new ArrayList<>();
    /**
     * Same pairing as pairedDevices, but for the rows of newDeviceAdapter.
     */
    private List<BluetoothDeviceWrapper> newDevices = new ArrayList<>();

    private View searchingView;
    private View connectionView;
    private TextView connectedDeviceTextView;
    private ListView pairedList;
    private ListView newDevicesList;

    private Button scanButton;
    private View stopScanButton;

    /**
     * Looks up every view and wires the button and row listeners; the show/hide callbacks below
     * dereference these fields, so they must not be called before this method.
     */
    @Override
    public void onCreateView(ViewGroup layout, Context context) {
        super.onCreateView(layout, context);
        searchingView = findViewById(R.id.bluetooth_device_ui_loading);
        connectionView = findViewById(R.id.waiting_connection);
        connectedDeviceTextView = (TextView)findViewById(R.id.connected_device);

        stopScanButton = findViewById(R.id.button_stop_scan);
        stopScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothManager.getInstance().stopDiscovery();
            }
        });
        scanButton = (Button)findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothManager.getInstance().startDiscovery();
            }
        });

        // Initialize array adapters. One for already paired devices and
        // one for newly discovered devices
        pairedDeviceAdapter = new ArrayAdapter<>(getContext(), R.layout.device_name);
        newDeviceAdapter = new ArrayAdapter<>(getContext(), R.layout.device_name);

        // Find and set up the ListView for paired devices
        pairedList = (ListView)findViewById(R.id.paired_devices);
        // Find and set up the ListView for newly discovered devices
        newDevicesList = (ListView)findViewById(R.id.new_devices);

        pairedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the placeholder row shown for an empty list has no device
                if (position < pairedDevices.size()) {
                    BluetoothManager.getInstance().connectDevice(pairedDevices.get(position));
                }
            }
        });
        // Guarded like the paired list, because the empty-input placeholder row has no matching
        // wrapper.
        newDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < newDevices.size()) {
                    BluetoothManager.getInstance().connectDevice(newDevices.get(position));
                }
            }
        });
    }

    /**
     * The adapters are attached on every show and keep their rows between shows, so rows added by
     * an earlier showDevices call appear once attached.
     */
    @Override
    public void onShown() {
        super.onShown();
        pairedList.setAdapter(pairedDeviceAdapter);
        newDevicesList.setAdapter(newDeviceAdapter);
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int layout() {
        return R.layout.device_bluelist;
    }

    /**
     * Stops the Bluetooth manager and reports the back press as handled, so the host does not act
     * on it further.
     */
    @Override
    public boolean consumeBack() {
        BluetoothManager.getInstance().stop();
        return true;
    }

    /**
     * Box 0 is the first box the host activity registers in onCreate.
     */
    @Override
    public void showUi() {
        Boxes.getInstance().getBox(0).add(this);
    }

    @Override
    public void removeUi() {
        Boxes.getInstance().getBox(0).remove(this);
    }

    /**
     * Rebuilds both lists from scratch on every call. Example: for A (bonded, named), B (empty
     * name) and C (named, not bonded), the paired list gets "A\n<address>", the new list gets C,
     * and B is dropped. An empty input adds one placeholder row to each adapter while the wrapper
     * lists stay empty, so the click guards ignore those rows. A non-empty input whose devices all
     * lack names leaves both lists empty with no placeholder.
     */
    @Override
    public void showDevices(List<BluetoothDeviceWrapper> devices) {
        pairedDeviceAdapter.clear();
        newDeviceAdapter.clear();
        pairedDevices.clear();
        newDevices.clear();

        if (devices.size() > 0) {
            for (BluetoothDeviceWrapper device : devices) {
                // Nameless devices are skipped in both lists, which keeps row text and wrapper
                // index aligned.
                if (device.getName() == null || device.getName().length() <= 0) {
                    continue;
                }
                // Only BONDED goes to the paired list; every other bond state counts as a new
                // device.
                if (device.getBondState() == BondState.BONDED) {
                    pairedDevices.add(device);
                    pairedDeviceAdapter.add(device.getName() + "\n" + device.getAddress());
                } else {
                    newDevices.add(device);
                    newDeviceAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } else {
            pairedDeviceAdapter.add("未搜到任何已配对设备");
            newDeviceAdapter.add("未搜到任何未配对设备");
        }
    }

    @Override
    public void showSearching() {
        // The scan and stop buttons are swapped, so only one of them is visible at a time.
        scanButton.setVisibility(View.GONE);
        stopScanButton.setVisibility(View.VISIBLE);
        searchingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearching() {
        scanButton.setVisibility(View.VISIBLE);
        stopScanButton.setVisibility(View.GONE);
        searchingView.setVisibility(View.GONE);
    }

    @Override
    public void showWaitingConnection() {
        connectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnected(BluetoothDeviceWrapper device) {
        // connectedDeviceTextView is shared with the connecting and failed messages, so whichever
        // of these three calls came last decides the text.
        connectedDeviceTextView.setText(device.getName());
    }

    @Override
    public void hideWaitingConnection() {
        connectionView.setVisibility(View.GONE);
    }

    @Override
    public void showConnectingDevice(BluetoothConfig config) {
        connectedDeviceTextView.setText("正在连接设备：" + config.getName());
    }

    @Override
    public void showConnectFailed(BluetoothConfig config) {
        connectedDeviceTextView.setText("连接失败：" + config.getName());
    }

}
