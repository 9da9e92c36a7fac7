#!/usr/bin/env bash
# Unpacks each AAR (classes into target/classes), then generates R.java for the app and each AAR
# with resources, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target/generated-sources/r; mkdir -p "$out" target/classes target/test-classes/com/android/tools
args=(); pkgs=()
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt reads an id declared as <item type="id">, not as the newer <id> tag, and knows no
  # attribute newer than its framework-res (API 29), such as android:lStar
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's#<id name=#<item type="id" name=#g' -e '/android:lStar/d' {} +
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p target/native && gcc -shared -fPIC -o target/native/libRtsSDK.so stubs/native/RtsSDK.c
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_ --extra-packages "$extra"
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.mivatix.xspk\n' "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
