#!/usr/bin/env bash
# Unpacks the Android libraries' AARs (classes onto the class path, res/ for aapt) and runs aapt,
# which makes R for the app and each library and the resource package that Robolectric loads.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-x
res=(); pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  fi
  case "$d" in *support-compat*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
# The tests' package: the same resources, with the test games of src/test/assets over the app's assets.
rm -rf $t/test-assets && mkdir -p $t/test-assets && cp -r src/main/assets/. $t/test-assets/
[ -d src/test/assets ] && cp -r src/test/assets/. $t/test-assets/
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $t/test-assets -I /usr/share/android-framework-res/framework-res.apk -F $t/test-resources.ap_
