#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes into
# target/classes), then has Debian's aapt build the resources and the three R classes with
# constant ids, and tells Robolectric where the binary resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes/com/android/tools" "$out/generated-sources/r"
res=(-S src/main/res)
packages=jiguang.chat:com.galtalin.baselib
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="$out/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$packages" \
  -F "$out/classes/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$out/classes/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.velnorel.lemon
PROPS
