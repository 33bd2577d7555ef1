#!/usr/bin/env bash
# Unpacks the AARs onto the class path and builds R and the resource apk with Debian's aapt.
set -e
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ] || ! command -v unzip >/dev/null; then
  apt-get update -q && apt-get install -y -q --no-upgrade aapt android-framework-res unzip
fi
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  name=$(basename "$aar" .aar) dir=target/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qq -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes -x "META-INF/*" 2>/dev/null; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    unzip -p "$dir/classes.jar" 2>/dev/null | grep -aq "${pkg//.//}/R\\$" && pkgs+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
