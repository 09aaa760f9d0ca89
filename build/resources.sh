#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes, as an APK
# would hold them), then compiles the app's resources with Debian's aapt: R sources for the app and
# each library, and the resources apk that Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
out=target
mkdir -p $out/aar $out/classes $out/test-classes/com/android/tools $out/generated-sources
rm -rf $out/generated-sources/r
res=()
packages=()
for aar in $out/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
  fi
done
mkdir -p $out/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $out/generated-sources/r -F $out/resources.ap_
# aapt's comments make R.java some 35 MB; without them javac takes half the time
find $out/generated-sources/r -name R.java -exec sed -i -e '/^ *\/\*.*\*\/ *$/d' -e '/^ *\/\*\*/,/\*\//d' {} +
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=com.lorrevex.duvarkagitlarihd
PROPS
