#!/usr/bin/env bash
# Makes R for the app, its own R-reading packages and each AAR, and the resource table that Robolectric reads.
# Run by Maven in generate-sources; also unpacks each AAR's classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=${GEN:-$T/generated-sources/r}
AP=${AP:-$T/resources.ap_}
OWN=com.syvotro.android.block:com.syvotro.android.boilerplate:com.syvotro.android.bluetooth:com.syvotro.android.calendar:com.syvotro.android.option_dialog:com.syvotro.block_media_player:com.galtaria.lib_safakeyboard:com.melvenex.canteen.http:com.welvoza.canteen.confirm:com.welvoza.canteen.verify_captcha
mkdir -p $T/aar $T/classes "$GEN"
res=() pkgs=$OWN
AARS=${AARS:-$T/aars} UNPACKED=${UNPACKED:-$T/aar}
for a in "$AARS"/*.aar; do
  d=$UNPACKED/$(basename "$a" .aar)
  if [[ ! -d $d ]]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [[ -f $d/classes.jar ]] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  [[ -d $d/res ]] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $p ]] && pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$AP"
mkdir -p $T/generated-test-resources/com/android/tools
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$AP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welvoza.reserve
P
# The canteen server stand-in (stubs/stubserver): its TLS key and trust store, and a hosts file naming the
# code's fixed hosts as one loopback address (picked per build, so parallel runs don't share ports).
S=$T/stub; mkdir -p $S
[[ -f $S/truststore.p12 ]] || { keytool -genkeypair -keystore $S/server.p12 -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA -validity 3650 -dname CN=cms.supplier-portal.example -ext SAN=dns:cms.supplier-portal.example,dns:cms.update-server.example,dns:canteen.stand-in.example && keytool -exportcert -rfc -keystore $S/server.p12 -storepass changeit -alias stub -file $S/server.cer && keytool -importcert -noprompt -keystore $S/truststore.p12 -storetype PKCS12 -storepass changeit -alias stub -file $S/server.cer; }
printf '127.0.0.1 localhost\n127.0.%d.%d cms.supplier-portal.example cms.update-server.example canteen.stand-in.example\n' $((RANDOM % 250 + 1)) $((RANDOM % 250 + 2)) > $S/hosts
