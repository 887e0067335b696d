#!/usr/bin/env bash
# Build step (called by the pom): unpacks each AAR that Maven copied to target/aar, puts its classes
# under target/classes, writes R for the app and for each library with Debian's aapt, the resources
# APK that Robolectric loads, and the test_config.properties that points Robolectric at both.
set -eu
cd "$(dirname "$0")"
T=$PWD/target; A=$T/aar
S=(); P=()
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
for f in "$A"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.veltevik.in2cable_collection
EOP
