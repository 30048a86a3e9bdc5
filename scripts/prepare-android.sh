#!/usr/bin/env bash
# Run by the build in generate-sources: unpacks the library AARs that the build copied to
# target/aars, puts their classes on the class paths (androidx.test's on the test one), makes R and
# the resources apk with Debian's aapt, and writes Robolectric's test config. Then it sets up the
# conversion stand-in's host name and certificate (stubs/converter).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name out=$t/classes
  unzip -qo "$aar" -d "$dir"
  case $name in androidx.test*) out=$t/test-classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$t/classes" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A "$t/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/app.ap_
android_custom_package=com.lanbevio.batchebooksconverter
EOF

printf '127.0.0.1 localhost converter.example\n' > "$t/hosts"
[ -f "$t/converter.p12" ] || keytool -genkeypair -alias converter -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=converter.example -ext SAN=dns:converter.example -storetype PKCS12 \
  -keystore "$t/converter.p12" -storepass converter -keypass converter 2>/dev/null
