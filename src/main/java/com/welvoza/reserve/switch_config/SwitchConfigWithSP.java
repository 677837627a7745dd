/*
 * Persists a SwitchConfigDto as one Gson JSON string in a private SharedPreferences file and reads
 * it back. Reading fills in a missing DTO, module or module.version, so callers can reach
 * module.version.code without null checks.
 */
package com.welvoza.reserve.switch_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;

public class SwitchConfigWithSP implements SwitchConfig {
    private SharedPreferences mSp;
    public SwitchConfigWithSP(Context context) {
        mSp = context.getSharedPreferences("zys_reserve_switch_config", Context.MODE_PRIVATE);
    }

    @Override
    public void storeSwitchConfig(SwitchConfigDto switchConfigDto) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("switch_config", new Gson().toJson(switchConfigDto));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getSwitchConfig right after a store sees the new value.
        editor.apply();
    }

    @Override
    public SwitchConfigDto getSwitchConfig() {
        // Before anything is stored the default is an empty string, for which Gson returns null;
        // the checks below then build a default DTO.
        SwitchConfigDto configDto = new Gson().fromJson(mSp.getString("switch_config", ""), SwitchConfigDto.class);
        if (configDto == null) {
            configDto = new SwitchConfigDto();
        }
        // Stored JSON can hold a null module or version, so each level is repaired separately
        // rather than only the top object.
        if (configDto.module == null) {
            configDto.module = new SwitchConfigDto.ModuleConfigDto();
        }
        if (configDto.module.version == null) {
            configDto.module.version = new SwitchConfigDto.SwitchConfig();
        }
        return configDto;
    }
}
