#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes onto the class paths, their
# resources into aapt's run), then has aapt build R and the resource package that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
res_args=() packages=()
unpack() { # unpack <aar dir> <classes dir>
  local aar dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
    done
    if [ "$2" = "$t/classes" ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/test-classes/com/android/tools
unpack $t/aar/main $t/classes
unpack $t/aar/test $t/test-classes
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dorbenia
PROPS
